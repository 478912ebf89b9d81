/*
 * Handle on a native ISymMatExpr: a list of ISymMatrix terms with coefficients and a GetDim value.
 * Terms are read and edited by int position, or removed by matrix. They are added one at a time,
 * in bulk from an ISymMatrixArray with a native double array, or from another expression scaled by
 * coeff. AddTerm returns a boolean, and GetLastError and GetErrorMessage read the native error
 * state.
 */
package copt;

public class ISymMatExpr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ISymMatExpr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ISymMatExpr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ISymMatExpr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int GetDim() {
    return coptjniwrapJNI.ISymMatExpr_GetDim(swigCPtr, this);
  }
  
  /**
   * Size returns a long, while GetSymMat, GetCoeff, SetCoeff and Remove take int positions.
   */
  public long Size() {
    return coptjniwrapJNI.ISymMatExpr_Size(swigCPtr, this);
  }
  
  public ISymMatrix GetSymMat(int symMatNum) {
    long cPtr = coptjniwrapJNI.ISymMatExpr_GetSymMat(swigCPtr, this, symMatNum);
    // The matrix comes back with ownership false, so deleting it leaves the native matrix
    // untouched.
    return (cPtr == 0) ? null : new ISymMatrix(cPtr, false);
  }
  
  public double GetCoeff(int num) {
    return coptjniwrapJNI.ISymMatExpr_GetCoeff(swigCPtr, this, num);
  }
  
  public void SetCoeff(int num, double dCoeff) {
    coptjniwrapJNI.ISymMatExpr_SetCoeff(swigCPtr, this, num, dCoeff);
  }
  
  /**
   * The native boolean is returned unchanged, unlike IQuadExpr.AddTerm, which returns nothing.
   */
  public boolean AddTerm(ISymMatrix symMat, double dCoeff) {
    return coptjniwrapJNI.ISymMatExpr_AddTerm(swigCPtr, this, ISymMatrix.getCPtr(symMat), symMat, dCoeff);
  }
  
  public int AddTerms(ISymMatrixArray symMats, SWIGTYPE_p_double coeffs, int length) {
    // coeffs is only a raw native pointer, so its length is not checked against length on the Java
    // side; the int result is passed back as is.
    return coptjniwrapJNI.ISymMatExpr_AddTerms(swigCPtr, this, ISymMatrixArray.getCPtr(symMats), symMats, SWIGTYPE_p_double.getCPtr(coeffs), length);
  }
  
  public void AddSymMatExpr(ISymMatExpr expr, double coeff) {
    // A null expr is sent as pointer 0 through getCPtr above.
    coptjniwrapJNI.ISymMatExpr_AddSymMatExpr(swigCPtr, this, ISymMatExpr.getCPtr(expr), expr, coeff);
  }
  
  public void Remove(int num) {
    coptjniwrapJNI.ISymMatExpr_Remove__SWIG_0(swigCPtr, this, num);
  }
  
  public void Remove(ISymMatrix symMat) {
    coptjniwrapJNI.ISymMatExpr_Remove__SWIG_1(swigCPtr, this, ISymMatrix.getCPtr(symMat), symMat);
  }
  
  public void Reserve(int num) {
    coptjniwrapJNI.ISymMatExpr_Reserve(swigCPtr, this, num);
  }
  
  /**
   * Clone is the only method in this class whose returned wrapper owns its native object.
   */
  public ISymMatExpr Clone() {
    long cPtr = coptjniwrapJNI.ISymMatExpr_Clone(swigCPtr, this);
    // The clone is wrapped with ownership, so delete() on it frees the native copy.
    return (cPtr == 0) ? null : new ISymMatExpr(cPtr, true);
  }
  
  public void Multiply(double dMul) {
    coptjniwrapJNI.ISymMatExpr_Multiply(swigCPtr, this, dMul);
  }
  
  public int GetLastError() {
    return coptjniwrapJNI.ISymMatExpr_GetLastError(swigCPtr, this);
  }
  
  public String GetErrorMessage() {
    return coptjniwrapJNI.ISymMatExpr_GetErrorMessage(swigCPtr, this);
  }
}
