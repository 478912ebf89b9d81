/*
 * Groups the codes and string keys that the Copt Java layer shares with the native solver: basis
 * states, constraint senses, variable types, objective sense, SOS and cone kinds, sentinel bounds,
 * callback contexts and client configuration keys.
 */
package copt;

/**
 *
 * Various constants used by Copt.
 */
public final class Consts
{
	public static final int BASIS_LOWER = 0;
	public static final int BASIS_BASIC = 1;

	public static final int BASIS_UPPER = 2;
	public static final int BASIS_SUPERBASIC = 3;
	public static final int BASIS_FIXED = 4;
	
	/**
	 * Constraint senses here and variable types below are single chars, not Strings.
	 */
	public static final char LESS_EQUAL = 'L';
	public static final char GREATER_EQUAL = 'G';
	public static final char EQUAL = 'E';
	public static final char FREE = 'N';
	public static final char RANGE = 'R';
	
	public static final char CONTINUOUS = 'C';
	public static final char BINARY = 'B';
	public static final char INTEGER = 'I';

	/**
	 * The two objective senses have opposite signs, 1 and -1.
	 */
	public static final int MINIMIZE = 1;
	public static final int MAXIMIZE = -1;

	public static final int SOS_TYPE1 = 1;
	public static final int SOS_TYPE2 = 2;

	public static final int CONE_QUAD = 1;
	public static final int CONE_RQUAD = 2;

	/* A large finite value that is treated as infinity in Copt. */
	public static final double INFINITY = 1e30;
	/* 
	 * A large finite value that is treated as undefined or missing in Copt.
	 */
	public static final double UNDEFINED = 1e40;

	/* 
	 * Context codes for Copt callbacks
	 */
	public static final int CBCONTEXT_MIPRELAX = 0x1;
	/**
	 * Context codes are distinct powers of two, so they can be ORed into one mask: MIPSOL |
	 * MIPNODE gives 0x6.
	 */
	public static final int CBCONTEXT_MIPSOL = 0x2;
	public static final int CBCONTEXT_MIPNODE = 0x4;

	/**
	 * These client keys are Strings, the same kind of name that EnvrConfig.set takes as its param.
	 */
	public static final String CLIENT_CLUSTER = "Cluster";
	public static final String CLIENT_FLOATING = "Floating";
	public static final String CLIENT_PASSWORD = "PassWord";
	public static final String CLIENT_PORT = "Port";
	public static final String CLIENT_PRIORITY = "Priority";
	public static final String CLIENT_WAITTIME = "WaitTime";
	public static final String CLIENT_WEBSERVER = "WebServer";
	public static final String CLIENT_WEBLICENSEID = "WebLicenseId";
	public static final String CLIENT_WEBACESSKEY = "WebAccessKey";
	public static final String CLIENT_WEBTOKENDURATION = "WebTokenDuration";

}
