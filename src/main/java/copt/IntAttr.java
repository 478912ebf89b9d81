/*
 * Holds the string keys for integer-valued attributes. Each constant is the exact text passed
 * where an attribute name is expected, and the field names are only Java aliases for it. Most
 * values repeat their field name, but the PSD and LMI ones use upper-case spellings, so pass the
 * constant's value rather than retyping the field name.
 */
package copt;

public final class IntAttr {
  public final static String Cols = "Cols";
  /**
   * The value is PSDCols, not PsdCols; PsdElems, PsdConstrs and HasPsdObj below follow the same
   * upper-case spelling.
   */
  public final static String PsdCols = "PSDCols";
  public final static String Rows = "Rows";
  public final static String Elems = "Elems";
  public final static String QElems = "QElems";
  public final static String PsdElems = "PSDElems";
  public final static String SymMats = "SymMats";
  public final static String Bins = "Bins";
  public final static String Ints = "Ints";
  public final static String Soss = "Soss";
  public final static String Cones = "Cones";
  public final static String QConstrs = "QConstrs";
  public final static String PsdConstrs = "PSDConstrs";
  /**
   * The value spells LMIConstrs in capitals, unlike the field name.
   */
  public final static String LmiConstrs = "LMIConstrs";
  public final static String Indicators = "Indicators";
  /**
   * The IIS keys keep the all-capital prefix in both the field name and the value.
   */
  public final static String IISCols = "IISCols";
  public final static String IISRows = "IISRows";
  public final static String IISSOSs = "IISSOSs";
  public final static String IISIndicators = "IISIndicators";
  public final static String ObjSense = "ObjSense";
  public final static String LpStatus = "LpStatus";
  public final static String MipStatus = "MipStatus";
  public final static String SimplexIter = "SimplexIter";
  public final static String BarrierIter = "BarrierIter";
  public final static String NodeCnt = "NodeCnt";
  public final static String PoolSols = "PoolSols";
  public final static String TuneResults = "TuneResults";
  public final static String HasLpSol = "HasLpSol";
  public final static String HasDualFarkas = "HasDualFarkas";
  public final static String HasPrimalRay = "HasPrimalRay";
  public final static String HasBasis = "HasBasis";
  public final static String HasMipSol = "HasMipSol";
  public final static String HasQObj = "HasQObj";
  public final static String HasPsdObj = "HasPSDObj";
  public final static String HasIIS = "HasIIS";
  public final static String HasFeasRelaxSol = "HasFeasRelaxSol";
  public final static String IsMIP = "IsMIP";
  public final static String IsMinIIS = "IsMinIIS";

}
