/*
 * Exposes the operations of a callback: adding user cuts and lazy constraints, reading integer or
 * double information by name, reading incumbent, relaxation and current solution values, setting
 * solution values and interrupting. Each method forwards to coptjniwrapJNI with the stored native
 * pointer and this.
 */
package copt;

public class ICallbackProxy {
  /**
   * swigCPtr is the native address and is zero after delete; swigCMemOwn says whether delete must
   * free it.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ICallbackProxy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ICallbackProxy obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Instances from ICallback.getProxy are created without ownership, so delete on them only zeroes
   * the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ICallbackProxy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Interrupt() {
    coptjniwrapJNI.ICallbackProxy_Interrupt(swigCPtr, this);
  }

  /**
   * Each wrapped argument goes over as its native pointer and as the Java object, which keeps the
   * object reachable during the call so its finalizer cannot free the native memory midway.
   */
  public void AddUserCut(IExpr lhs, char sense, double rhs) {
    coptjniwrapJNI.ICallbackProxy_AddUserCut__SWIG_0(swigCPtr, this, IExpr.getCPtr(lhs), lhs, sense, rhs);
  }

  /**
   * This overload takes an expression on each side instead of a constant right-hand side.
   */
  public void AddUserCut(IExpr lhs, char sense, IExpr rhs) {
    coptjniwrapJNI.ICallbackProxy_AddUserCut__SWIG_1(swigCPtr, this, IExpr.getCPtr(lhs), lhs, sense, IExpr.getCPtr(rhs), rhs);
  }

  public void AddUserCut(IConstrBuilder builder) {
    coptjniwrapJNI.ICallbackProxy_AddUserCut__SWIG_2(swigCPtr, this, IConstrBuilder.getCPtr(builder), builder);
  }

  /**
   * The plural forms add every builder in the array in one native call.
   */
  public void AddUserCuts(IConstrBuilderArray builders) {
    coptjniwrapJNI.ICallbackProxy_AddUserCuts(swigCPtr, this, IConstrBuilderArray.getCPtr(builders), builders);
  }

  /**
   * Lazy constraints follow the same three overloads as user cuts: a constant right-hand side, an
   * expression right-hand side, or a prebuilt builder.
   */
  public void AddLazyConstr(IExpr lhs, char sense, double rhs) {
    coptjniwrapJNI.ICallbackProxy_AddLazyConstr__SWIG_0(swigCPtr, this, IExpr.getCPtr(lhs), lhs, sense, rhs);
  }

  public void AddLazyConstr(IExpr lhs, char sense, IExpr rhs) {
    coptjniwrapJNI.ICallbackProxy_AddLazyConstr__SWIG_1(swigCPtr, this, IExpr.getCPtr(lhs), lhs, sense, IExpr.getCPtr(rhs), rhs);
  }

  public void AddLazyConstr(IConstrBuilder builder) {
    coptjniwrapJNI.ICallbackProxy_AddLazyConstr__SWIG_2(swigCPtr, this, IConstrBuilder.getCPtr(builder), builder);
  }

  public void AddLazyConstrs(IConstrBuilderArray builders) {
    coptjniwrapJNI.ICallbackProxy_AddLazyConstrs(swigCPtr, this, IConstrBuilderArray.getCPtr(builders), builders);
  }

  /**
   * The info item is selected by the what string, and integer and double values have separate
   * getters.
   */
  public int GetIntInfo(String what) {
    return coptjniwrapJNI.ICallbackProxy_GetIntInfo(swigCPtr, this, what);
  }

  public double GetDblInfo(String what) {
    return coptjniwrapJNI.ICallbackProxy_GetDblInfo(swigCPtr, this, what);
  }

  /**
   * The single-variable forms return the value directly, while the array forms write into sol and
   * return an int.
   */
  public double GetIncumbent(IVar var) {
    return coptjniwrapJNI.ICallbackProxy_GetIncumbent__SWIG_0(swigCPtr, this, IVar.getCPtr(var), var);
  }

  /**
   * sol must be a native double array with room for one value per variable in vars, such as one
   * from CoptJniWrapper.new_dblArray.
   */
  public int GetIncumbent(IVarArray vars, SWIGTYPE_p_double sol) {
    return coptjniwrapJNI.ICallbackProxy_GetIncumbent__SWIG_1(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(sol));
  }

  /**
   * The length overloads fill sol with at most len values, one per model variable, and return how
   * many there are, so a null sol with len 0 asks for the length.
   */
  public int GetIncumbent(SWIGTYPE_p_double sol, int len) {
    return coptjniwrapJNI.ICallbackProxy_GetIncumbent__SWIG_2(swigCPtr, this, SWIGTYPE_p_double.getCPtr(sol), len);
  }

  public double GetRelaxSol(IVar var) {
    return coptjniwrapJNI.ICallbackProxy_GetRelaxSol__SWIG_0(swigCPtr, this, IVar.getCPtr(var), var);
  }

  public int GetRelaxSol(IVarArray vars, SWIGTYPE_p_double sol) {
    return coptjniwrapJNI.ICallbackProxy_GetRelaxSol__SWIG_1(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(sol));
  }

  public int GetRelaxSol(SWIGTYPE_p_double sol, int len) {
    return coptjniwrapJNI.ICallbackProxy_GetRelaxSol__SWIG_2(swigCPtr, this, SWIGTYPE_p_double.getCPtr(sol), len);
  }

  public double GetSolution(IVar var) {
    return coptjniwrapJNI.ICallbackProxy_GetSolution__SWIG_0(swigCPtr, this, IVar.getCPtr(var), var);
  }

  public int GetSolution(IVarArray vars, SWIGTYPE_p_double sol) {
    return coptjniwrapJNI.ICallbackProxy_GetSolution__SWIG_1(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(sol));
  }

  public int GetSolution(SWIGTYPE_p_double sol, int len) {
    return coptjniwrapJNI.ICallbackProxy_GetSolution__SWIG_2(swigCPtr, this, SWIGTYPE_p_double.getCPtr(sol), len);
  }

  public void SetSolution(IVar var, double val) {
    coptjniwrapJNI.ICallbackProxy_SetSolution__SWIG_0(swigCPtr, this, IVar.getCPtr(var), var, val);
  }

  /**
   * Values are read from sol for the first len variables in vars.
   */
  public void SetSolution(IVarArray vars, SWIGTYPE_p_double sol, int len) {
    coptjniwrapJNI.ICallbackProxy_SetSolution__SWIG_1(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(sol), len);
  }

  public double LoadSolution() {
    return coptjniwrapJNI.ICallbackProxy_LoadSolution(swigCPtr, this);
  }

  /**
   * Returns an int code for the current callback context.
   */
  public int Where() {
    return coptjniwrapJNI.ICallbackProxy_Where(swigCPtr, this);
  }

  public int GetInfoType(String what) {
    return coptjniwrapJNI.ICallbackProxy_GetInfoType(swigCPtr, this, what);
  }

  /**
   * No method here checks status; a failure shows only through GetLastError and GetErrorMessage,
   * the same pattern GenConstr.getIIS applies to its own wrapper.
   */
  public int GetLastError() {
    return coptjniwrapJNI.ICallbackProxy_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.ICallbackProxy_GetErrorMessage(swigCPtr, this);
  }

}
