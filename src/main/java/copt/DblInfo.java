package copt;

/**
 *
 * Copt double-valued information string constants.
 */

public final class DblInfo {

	/**
	 * Info on variables
	 */

	/* Objective */
	public static final String Obj = "Obj";

	/* Lower bound */
	public static final String LB = "LB";

	/* Upper bound */
	public static final String UB = "UB";

	/* Solution value */
	public static final String Value = "Value";

	/**
	 * Info on constraints
	 */

	/* Slack value */
	public static final String Slack = "Slack";

	/* Dual solution value */
	public static final String Dual = "Dual";

	/* Reduced cost */
	public static final String RedCost = "RedCost";

	/* Farkas dual value, for diagnosis infeasible */
	public static final String DualFarkas = "DualFarkas";

	/**
	 * Other advanced data information
	 */

	/* Farkas ray value, for diagnosis unbounded */
	public static final String PrimalRay = "PrimalRay";

	/* IIS lower bound information */
	public static final String RelaxLB = "RelaxLB";

	/* IIS upper bound information */
	public static final String RelaxUB = "RelaxUB";

	/* IIS value information */
	public static final String RelaxValue = "RelaxValue";

}
