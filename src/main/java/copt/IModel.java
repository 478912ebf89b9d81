/*
 * Holds a native model's address and whether this object owns it, and forwards each call to the
 * matching coptjniwrapJNI entry point with that address and this object. Methods that create
 * elements wrap the returned address in a new owning wrapper, or give null when it is 0. The
 * forwarding methods never report failure themselves: the native side records an error code and
 * message, which callers such as Model read through GetLastError and GetErrorMessage right after
 * each call. delete releases the native object, and finalize runs it when the object is collected.
 */
package copt;

public class IModel {
  /**
   * Native address of the model; 0 means there is none or it has been released, and every later
   * call passes that 0 on.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native object itself; a non-owning wrapper just
   * forgets the address on delete.
   */
  protected transient boolean swigCMemOwn;

  protected IModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, so callers can pass optional objects without a
   * NullPointerException.
   */
  protected static long getCPtr(IModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete, whose zero check makes it harmless when delete already ran.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer and an explicit call cannot both free the object; the flag is
   * cleared before the native delete, so the free happens at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IModel(swigCPtr);
      }
      // Zeroed whether or not the object was owned, so this wrapper never reaches the native model
      // again.
      swigCPtr = 0;
    }
  }

  /**
   * The Add* methods return a fresh handle to the new element, owned by its wrapper. A 0 address
   * yields null.
   */
  public IVar AddVar(double lb, double ub, double obj, char vtype, String name) {
    long cPtr = coptjniwrapJNI.IModel_AddVar__SWIG_0(swigCPtr, this, lb, ub, obj, vtype, name);
    return (cPtr == 0) ? null : new IVar(cPtr, true);
  }

  public IVar AddVar(double lb, double ub, double obj, char vtype, IColumn col, String name) {
    // A null column reaches native code as address 0.
    long cPtr = coptjniwrapJNI.IModel_AddVar__SWIG_1(swigCPtr, this, lb, ub, obj, vtype, IColumn.getCPtr(col), col, name);
    return (cPtr == 0) ? null : new IVar(cPtr, true);
  }

  public IConstraint AddConstr(IExpr expr, char sense, double rhs, String name) {
    long cPtr = coptjniwrapJNI.IModel_AddConstr(swigCPtr, this, IExpr.getCPtr(expr), expr, sense, rhs, name);
    return (cPtr == 0) ? null : new IConstraint(cPtr, true);
  }

  public IQConstraint AddQConstr(IQConstrBuilder builder, String name) {
    long cPtr = coptjniwrapJNI.IModel_AddQConstr(swigCPtr, this, IQConstrBuilder.getCPtr(builder), builder, name);
    return (cPtr == 0) ? null : new IQConstraint(cPtr, true);
  }

  public IPsdVar AddPsdVar(int dim, String name) {
    long cPtr = coptjniwrapJNI.IModel_AddPsdVar(swigCPtr, this, dim, name);
    return (cPtr == 0) ? null : new IPsdVar(cPtr, true);
  }

  public IPsdConstraint AddPsdConstr(IPsdConstrBuilder builder, String name) {
    long cPtr = coptjniwrapJNI.IModel_AddPsdConstr(swigCPtr, this, IPsdConstrBuilder.getCPtr(builder), builder, name);
    return (cPtr == 0) ? null : new IPsdConstraint(cPtr, true);
  }

  public ILmiConstraint AddLmiConstr(ILmiExpr expr, String name) {
    long cPtr = coptjniwrapJNI.IModel_AddLmiConstr(swigCPtr, this, ILmiExpr.getCPtr(expr), expr, name);
    return (cPtr == 0) ? null : new ILmiConstraint(cPtr, true);
  }

  /**
   * rows, cols and vals are native buffers of nElems entries each, lower-triangle positions.
   */
  public ISymMatrix AddSparseMat(int dim, int nElems, SWIGTYPE_p_int rows, SWIGTYPE_p_int cols, SWIGTYPE_p_double vals) {
    // The three buffers are only read during this call; Model.addSparseMat frees them right after
    // it returns.
    long cPtr = coptjniwrapJNI.IModel_AddSparseMat(swigCPtr, this, dim, nElems, SWIGTYPE_p_int.getCPtr(rows), SWIGTYPE_p_int.getCPtr(cols), SWIGTYPE_p_double.getCPtr(vals));
    return (cPtr == 0) ? null : new ISymMatrix(cPtr, true);
  }

  public IGenConstr AddGenConstrIndicator(IGenConstrBuilder builder) {
    long cPtr = coptjniwrapJNI.IModel_AddGenConstrIndicator(swigCPtr, this, IGenConstrBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new IGenConstr(cPtr, true);
  }

  public ICone AddCone(IConeBuilder builder) {
    long cPtr = coptjniwrapJNI.IModel_AddCone(swigCPtr, this, IConeBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new ICone(cPtr, true);
  }

  /**
   * The builder holds the variables and weights; the SOS type comes apart.
   */
  public ISos AddSos(ISosBuilder builder, int type) {
    // The builder carries the variables and weights, while type picks the SOS kind, such as
    // Consts.SOS_TYPE1.
    long cPtr = coptjniwrapJNI.IModel_AddSos(swigCPtr, this, ISosBuilder.getCPtr(builder), builder, type);
    return (cPtr == 0) ? null : new ISos(cPtr, true);
  }

  public void SetObjective(IExpr expr, int sense) {
    coptjniwrapJNI.IModel_SetObjective(swigCPtr, this, IExpr.getCPtr(expr), expr, sense);
  }

  public void SetIntParam(String name, int value) {
    coptjniwrapJNI.IModel_SetIntParam(swigCPtr, this, name, value);
  }

  public void SetDblParam(String name, double value) {
    coptjniwrapJNI.IModel_SetDblParam(swigCPtr, this, name, value);
  }

  public int GetIntAttr(String name) {
    return coptjniwrapJNI.IModel_GetIntAttr(swigCPtr, this, name);
  }

  public double GetDblAttr(String name) {
    return coptjniwrapJNI.IModel_GetDblAttr(swigCPtr, this, name);
  }

  public void Solve() {
    coptjniwrapJNI.IModel_Solve(swigCPtr, this);
  }

  public void ComputeIIS() {
    coptjniwrapJNI.IModel_ComputeIIS(swigCPtr, this);
  }

  /**
   * The solver calls cb in the contexts whose bits are set in cbctx.
   */
  public void SetCallback(ICallback cb, int cbctx) {
    // The callback's own native address is passed, so the solver calls back into the Java object.
    coptjniwrapJNI.IModel_SetCallback(swigCPtr, this, ICallback.getCPtr(cb), cb, cbctx);
  }

  /**
   * The buffer is fresh and owned by the returned wrapper.
   */
  public IProbBuffer WriteMpsStr() {
    long cPtr = coptjniwrapJNI.IModel_WriteMpsStr(swigCPtr, this);
    return (cPtr == 0) ? null : new IProbBuffer(cPtr, true);
  }

  /**
   * Model turns a non-zero code into a CoptException that carries GetErrorMessage's text.
   */
  public int GetLastError() {
    return coptjniwrapJNI.IModel_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IModel_GetErrorMessage(swigCPtr, this);
  }

}
