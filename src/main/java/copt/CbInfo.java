/*
 * String keys for callback queries; each constant's value equals its own name, and they are passed
 * as attrib to getIntInfo and getDblInfo.
 */
package copt;

/**
 * Defines all attribute names in callback information query.
 */
public final class CbInfo
{
    public static final String BestObj = "BestObj";
    public static final String BestBnd = "BestBnd";

    public static final String HasIncumbent = "HasIncumbent";

    public static final String Incumbent = "Incumbent";
    public static final String MipCandidate = "MipCandidate";
    public static final String MipCandObj = "MipCandObj";
    public static final String RelaxSolution = "RelaxSolution";
    public static final String RelaxSolObj = "RelaxSolObj";

    public static final String NodeStatus = "NodeStatus";
}
