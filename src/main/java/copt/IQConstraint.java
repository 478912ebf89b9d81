/*
 * Handle on one native IQConstraint: accessors read and write its index, name, sense, right-hand
 * side and named double attributes through coptjniwrapJNI, and Remove is forwarded the same way.
 * None of the setters or Remove return a status; error details are read separately through
 * GetLastError and GetErrorMessage.
 */
package copt;

public class IQConstraint {
  private transient long swigCPtr;
  /**
   * True only when delete() must free the native object; IQConstrArray.GetQConstr builds its
   * results with false.
   */
  protected transient boolean swigCMemOwn;
  
  protected IQConstraint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IQConstraint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Because the method is synchronized and clears the flag before freeing, two threads calling
   * delete() at once cannot both reach delete_IQConstraint.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IQConstraint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int GetIdx() {
    return coptjniwrapJNI.IQConstraint_GetIdx(swigCPtr, this);
  }
  
  public String GetName() {
    return coptjniwrapJNI.IQConstraint_GetName(swigCPtr, this);
  }
  
  public void SetName(String name) {
    coptjniwrapJNI.IQConstraint_SetName(swigCPtr, this, name);
  }
  
  public double GetRhs() {
    return coptjniwrapJNI.IQConstraint_GetRhs(swigCPtr, this);
  }
  
  public char GetSense() {
    return coptjniwrapJNI.IQConstraint_GetSense(swigCPtr, this);
  }
  
  public void SetRhs(double rhs) {
    coptjniwrapJNI.IQConstraint_SetRhs(swigCPtr, this, rhs);
  }
  
  public void SetSense(char sense) {
    coptjniwrapJNI.IQConstraint_SetSense(swigCPtr, this, sense);
  }
  
  /**
   * The attribute is named by a Java String and the value travels as a double; the name is not
   * checked on the Java side.
   */
  public double Get(String attrName) {
    return coptjniwrapJNI.IQConstraint_Get(swigCPtr, this, attrName);
  }
  
  public void Set(String attrName, double value) {
    coptjniwrapJNI.IQConstraint_Set(swigCPtr, this, attrName, value);
  }
  
  public void Remove() {
    coptjniwrapJNI.IQConstraint_Remove(swigCPtr, this);
  }
  
  public int GetLastError() {
    return coptjniwrapJNI.IQConstraint_GetLastError(swigCPtr, this);
  }
  
  public String GetErrorMessage() {
    return coptjniwrapJNI.IQConstraint_GetErrorMessage(swigCPtr, this);
  }
}
