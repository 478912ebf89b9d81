/*
 * Handle on a native ISosBuilder: Set loads an IVarArray together with a native double array and a
 * length iLen. The getters read back the type, the size, one or all variables, and one weight by
 * position. GetWeights returns void and takes a caller-supplied SWIGTYPE_p_double instead.
 */
package copt;

public class ISosBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ISosBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ISosBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ISosBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int GetType() {
    return coptjniwrapJNI.ISosBuilder_GetType(swigCPtr, this);
  }
  
  public int GetSize() {
    return coptjniwrapJNI.ISosBuilder_GetSize(swigCPtr, this);
  }
  
  public IVar GetVar(int pos) {
    long cPtr = coptjniwrapJNI.ISosBuilder_GetVar(swigCPtr, this, pos);
    // A zero pointer becomes null rather than a wrapper around address 0; other results are
    // non-owning.
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }
  
  public IVarArray GetVars() {
    long cPtr = coptjniwrapJNI.ISosBuilder_GetVars(swigCPtr, this);
    // The IVarArray is wrapped without ownership, so deleting it never frees the builder's
    // variable list.
    return (cPtr == 0) ? null : new IVarArray(cPtr, false);
  }
  
  public double GetWeight(int pos) {
    return coptjniwrapJNI.ISosBuilder_GetWeight(swigCPtr, this, pos);
  }
  
  public void GetWeights(SWIGTYPE_p_double weights) {
    coptjniwrapJNI.ISosBuilder_GetWeights(swigCPtr, this, SWIGTYPE_p_double.getCPtr(weights));
  }
  
  public void Set(IVarArray vars, SWIGTYPE_p_double weights, int iLen) {
    // weights crosses only as a raw pointer, so its length is never checked against iLen on the
    // Java side.
    coptjniwrapJNI.ISosBuilder_Set(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(weights), iLen);
  }
}
