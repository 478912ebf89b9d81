/*
 * Handle on a native quadratic expression made of indexed terms, each with two IVar operands and a
 * coefficient, plus a constant and a linear IExpr part. Every method passes the stored pointer to
 * coptjniwrapJNI. IVar and IExpr results come back as non-owning wrappers, and only Clone returns
 * an owning one.
 */
package copt;

public class IQuadExpr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IQuadExpr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IQuadExpr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IQuadExpr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Size returns a long, but GetVar1, GetVar2, GetCoeff, SetCoeff and Remove take int indices, so
   * positions above Integer.MAX_VALUE cannot be addressed from Java.
   */
  public long Size() {
    return coptjniwrapJNI.IQuadExpr_Size(swigCPtr, this);
  }
  
  public IVar GetVar1(int num) {
    long cPtr = coptjniwrapJNI.IQuadExpr_GetVar1(swigCPtr, this, num);
    // A zero pointer yields null; otherwise the IVar is wrapped with ownership false, so deleting
    // it leaves the native variable in place.
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }
  
  public IVar GetVar2(int num) {
    long cPtr = coptjniwrapJNI.IQuadExpr_GetVar2(swigCPtr, this, num);
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }
  
  public double GetCoeff(int num) {
    return coptjniwrapJNI.IQuadExpr_GetCoeff(swigCPtr, this, num);
  }
  
  public double GetConstant() {
    return coptjniwrapJNI.IQuadExpr_GetConstant(swigCPtr, this);
  }
  
  public IExpr GetLinExpr() {
    long cPtr = coptjniwrapJNI.IQuadExpr_GetLinExpr(swigCPtr, this);
    // The linear part is wrapped without ownership, so delete() on the returned IExpr frees
    // nothing native.
    return (cPtr == 0) ? null : new IExpr(cPtr, false);
  }
  
  public void SetCoeff(int num, double dCoeff) {
    coptjniwrapJNI.IQuadExpr_SetCoeff(swigCPtr, this, num, dCoeff);
  }
  
  public void SetConstant(double dConstant) {
    coptjniwrapJNI.IQuadExpr_SetConstant(swigCPtr, this, dConstant);
  }
  
  public void AddConstant(double dConstant) {
    coptjniwrapJNI.IQuadExpr_AddConstant(swigCPtr, this, dConstant);
  }
  
  public void AddTerm(IVar var, double dCoeff) {
    coptjniwrapJNI.IQuadExpr_AddTerm__SWIG_0(swigCPtr, this, IVar.getCPtr(var), var, dCoeff);
  }
  
  public void AddTerm(IVar var1, IVar var2, double dCoeff) {
    coptjniwrapJNI.IQuadExpr_AddTerm__SWIG_1(swigCPtr, this, IVar.getCPtr(var1), var1, IVar.getCPtr(var2), var2, dCoeff);
  }
  
  /**
   * coeffs crosses only as a raw native pointer, so nothing on the Java side checks its size
   * against length; the int result is passed back unchanged.
   */
  public int AddTerms(IVarArray vars, SWIGTYPE_p_double coeffs, int length) {
    return coptjniwrapJNI.IQuadExpr_AddTerms__SWIG_0(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(coeffs), length);
  }
  
  /**
   * Same as the overload above, with two variable arrays each sent as pointer plus Java object;
   * Java picks the overload by argument count at compile time.
   */
  public int AddTerms(IVarArray vars1, IVarArray vars2, SWIGTYPE_p_double coeffs, int length) {
    return coptjniwrapJNI.IQuadExpr_AddTerms__SWIG_1(swigCPtr, this, IVarArray.getCPtr(vars1), vars1, IVarArray.getCPtr(vars2), vars2, SWIGTYPE_p_double.getCPtr(coeffs), length);
  }
  
  public void AddLinExpr(IExpr expr, double coeff) {
    coptjniwrapJNI.IQuadExpr_AddLinExpr(swigCPtr, this, IExpr.getCPtr(expr), expr, coeff);
  }
  
  public void AddQuadExpr(IQuadExpr expr, double coeff) {
    // A null expr is sent as pointer 0, because getCPtr above maps null to 0.
    coptjniwrapJNI.IQuadExpr_AddQuadExpr(swigCPtr, this, IQuadExpr.getCPtr(expr), expr, coeff);
  }
  
  public double Evaluate() {
    return coptjniwrapJNI.IQuadExpr_Evaluate(swigCPtr, this);
  }
  
  public void Remove(int num) {
    // Two Remove overloads exist, one by term position and one by IVar, and Java chooses between
    // them by the argument's static type.
    coptjniwrapJNI.IQuadExpr_Remove__SWIG_0(swigCPtr, this, num);
  }
  
  public void Remove(IVar var) {
    coptjniwrapJNI.IQuadExpr_Remove__SWIG_1(swigCPtr, this, IVar.getCPtr(var), var);
  }
  
  public void Reserve(int num) {
    coptjniwrapJNI.IQuadExpr_Reserve(swigCPtr, this, num);
  }
  
  /**
   * The clone owns its native copy, so delete() on it frees that copy.
   */
  public IQuadExpr Clone() {
    long cPtr = coptjniwrapJNI.IQuadExpr_Clone(swigCPtr, this);
    // A zero pointer from the native clone gives null rather than an owning wrapper around address
    // 0.
    return (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
  }
  
  public void Multiply(double coeff) {
    coptjniwrapJNI.IQuadExpr_Multiply(swigCPtr, this, coeff);
  }
}
