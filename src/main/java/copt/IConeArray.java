/*
 * Lists cones in a native array that supports appending, counting and reading by position.
 */
package copt;

public class IConeArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IConeArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IConeArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IConeArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void PushBack(ICone cone) {
    coptjniwrapJNI.IConeArray_PushBack(swigCPtr, this, ICone.getCPtr(cone), cone);
  }

  public int Size() {
    return coptjniwrapJNI.IConeArray_Size(swigCPtr, this);
  }

  /**
   * Returns null for a zero pointer and otherwise a non-owning ICone, whereas GenConstrArray wraps
   * its entries as owners.
   */
  public ICone GetCone(int i) {
    long cPtr = coptjniwrapJNI.IConeArray_GetCone(swigCPtr, this, i);
    return (cPtr == 0) ? null : new ICone(cPtr, false);
  }

}
