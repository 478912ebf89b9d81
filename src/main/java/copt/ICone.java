/*
 * Refers to one cone in a native model through a pointer and gives its index and a way to remove
 * it.
 */
package copt;

public class ICone {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ICone(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ICone obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the cone only when owned; wrappers from IConeArray.GetCone are not owned, so deleting
   * them just zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ICone(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetIdx() {
    return coptjniwrapJNI.ICone_GetIdx(swigCPtr, this);
  }

  public void Remove() {
    coptjniwrapJNI.ICone_Remove(swigCPtr, this);
  }

}
