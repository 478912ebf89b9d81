package copt;

/**
 *
 * Copt double-valued parameter string constants.
 */

public final class DblParam {

	/* Maximum runtime */
	public static final String TimeLimit = "TimeLimit";

	/* Solution time limit */
	public static final String SolTimeLimit = "SolTimeLimit";

	/* Matrix coefficient absolute tolerance */
	public static final String MatrixTol = "MatrixTol";

	/* Primal feasibility tolerance */
	public static final String FeasTol = "FeasTol";

	/* Dual feasibility tolerance */
	public static final String DualTol = "DualTol";

	/* Integrality tolerance */
	public static final String IntTol = "IntTol";

	/* Relative termination gap */
	public static final String RelGap = "RelGap";

	/* Absolute termination gap */
	public static final String AbsGap = "AbsGap";

	/* Maximum tuning runtime */
	public static final String TuneTimeLimit = "TuneTimeLimit";

	/* Tuning target runtime */
	public static final String TuneTargetTime = "TuneTargetTime";

	/* Tuning target optimality gap */
	public static final String TuneTargetRelGap = "TuneTargetRelGap";

}
