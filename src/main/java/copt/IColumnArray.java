/*
 * Gathers columns in a native list that can be appended to, sized in advance, cleared and read by
 * position.
 */
package copt;

public class IColumnArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IColumnArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IColumnArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IColumnArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The column's native pointer goes over together with the Java object, so the column stays
   * reachable for the call.
   */
  public void PushBack(IColumn column) {
    coptjniwrapJNI.IColumnArray_PushBack(swigCPtr, this, IColumn.getCPtr(column), column);
  }

  public int Size() {
    return coptjniwrapJNI.IColumnArray_Size(swigCPtr, this);
  }

  /**
   * Unlike Clone, this hands back a non-owning view, so deleting it leaves the array's entry
   * intact; a zero pointer gives null.
   */
  public IColumn GetColumn(int pos) {
    long cPtr = coptjniwrapJNI.IColumnArray_GetColumn(swigCPtr, this, pos);
    return (cPtr == 0) ? null : new IColumn(cPtr, false);
  }

  public void Reserve(int newSize) {
    coptjniwrapJNI.IColumnArray_Reserve(swigCPtr, this, newSize);
  }

  public void Clear() {
    coptjniwrapJNI.IColumnArray_Clear(swigCPtr, this);
  }

}
