/*
 * Holds the string keys for integer parameters. Each value is identical to its field name,
 * including SDPMethod, IISMethod and FAPHeurLevel, so a field name seen in text maps straight to
 * its key. Nothing here checks a key or its value; they are plain strings handed to whatever call
 * takes a parameter name, and a misspelt key typed as a literal is not caught at compile time,
 * while a misspelt constant name is.
 */
package copt;

public final class IntParam {
  public final static String Logging = "Logging";
  public final static String LogToConsole = "LogToConsole";
  public final static String Presolve = "Presolve";
  public final static String Scaling = "Scaling";
  public final static String Dualize = "Dualize";
  public final static String LpMethod = "LpMethod";
  public final static String ReqFarkasRay = "ReqFarkasRay";
  public final static String DualPrice = "DualPrice";
  public final static String DualPerturb = "DualPerturb";
  /**
   * The cut keys are a general level, separate root and tree levels, and separate root and node
   * round counts, each its own independent string.
   */
  public final static String CutLevel = "CutLevel";
  public final static String RootCutLevel = "RootCutLevel";
  public final static String TreeCutLevel = "TreeCutLevel";
  public final static String RootCutRounds = "RootCutRounds";
  public final static String NodeCutRounds = "NodeCutRounds";
  public final static String HeurLevel = "HeurLevel";
  public final static String RoundingHeurLevel = "RoundingHeurLevel";
  public final static String DivingHeurLevel = "DivingHeurLevel";
  public final static String FAPHeurLevel = "FAPHeurLevel";
  public final static String SubMipHeurLevel = "SubMipHeurLevel";
  public final static String StrongBranching = "StrongBranching";
  public final static String ConflictAnalysis = "ConflictAnalysis";
  public final static String NodeLimit = "NodeLimit";
  public final static String MipTasks = "MipTasks";
  public final static String BarHomogeneous = "BarHomogeneous";
  public final static String BarOrder = "BarOrder";
  public final static String BarStart = "BarStart";
  public final static String BarIterLimit = "BarIterLimit";
  public final static String Threads = "Threads";
  public final static String BarThreads = "BarThreads";
  public final static String SimplexThreads = "SimplexThreads";
  public final static String CrossoverThreads = "CrossoverThreads";
  public final static String Crossover = "Crossover";
  public final static String SDPMethod = "SDPMethod";
  public final static String IISMethod = "IISMethod";
  public final static String FeasRelaxMode = "FeasRelaxMode";
  public final static String MipStartMode = "MipStartMode";
  public final static String MipStartNodeLimit = "MipStartNodeLimit";
  /**
   * The five Tune keys share a prefix but are unrelated strings; no key is built from another.
   */
  public final static String TuneMethod = "TuneMethod";
  public final static String TuneMode = "TuneMode";
  public final static String TuneMeasure = "TuneMeasure";
  public final static String TunePermutes = "TunePermutes";
  public final static String TuneOutputLevel = "TuneOutputLevel";
  public final static String LazyConstraints = "LazyConstraints";

}
