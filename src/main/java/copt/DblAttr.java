package copt;

/**
 *
 * Copt double-valued attribute string constants.
 */

public final class DblAttr {

	/* Solving time in seconds */
	public static final String SolvingTime = "SolvingTime";

	/* Objective constant */
	public static final String ObjConst = "ObjConst";

	/* LP objective value */
	public static final String LpObjVal = "LpObjVal";

	/* Optimal objective value of a MIP problem or best objective value */
	public static final String BestObj = "BestObj";

	/* Best objective bound of a MIP problem */
	public static final String BestBnd = "BestBnd";

	/* Relative mip gap */
	public static final String BestGap = "BestGap";

	/* Objective value of elastic filter problem */
	public static final String FeasRelaxObj = "FeasRelaxObj";

}
