/*
 * Wraps a native log callback whose lifetime is governed by swigCMemOwn: the public constructor
 * creates an owned native object and connects it back to this Java instance, delete frees it only
 * when owned, and the ownership methods flip the flag on both sides.
 */
package copt;

/**
* A callback for capturing log output.
*/
public class ILogCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ILogCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ILogCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag before freeing means a repeated delete never frees twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ILogCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is dropped first, so delete clears the pointer without freeing native memory.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    coptjniwrapJNI.ILogCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    coptjniwrapJNI.ILogCallback_change_ownership(this, swigCPtr, true);
  }

  /**
  * Print a message string.
  * @param message A string.
  **/
  public void Display(String message) {
    coptjniwrapJNI.ILogCallback_Display(swigCPtr, this, message);
  }

  public ILogCallback() {
    this(coptjniwrapJNI.new_ILogCallback(), true);
    // Connecting lets native calls reach overridden Java methods such as Display.
    coptjniwrapJNI.ILogCallback_director_connect(this, swigCPtr, true, true);
  }

}
