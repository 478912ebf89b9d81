/*
 * Java side of a native callback object. The constructor allocates it and connects this instance
 * as its director, so native calls to callback can reach a Java override. getProxy returns the
 * native proxy as a non-owning ICallbackProxy.
 */
package copt;

public class ICallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ICallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ICallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when this wrapper owns it, clearing the flag first; the pointer is
   * zeroed either way, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ICallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is dropped before delete, so disconnecting only forgets the pointer and never frees
   * it.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both methods update the Java flag and the native link together, so delete and the native side
   * agree on who frees the object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    coptjniwrapJNI.ICallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    coptjniwrapJNI.ICallback_change_ownership(this, swigCPtr, true);
  }

  public void callback() {
    coptjniwrapJNI.ICallback_callback(swigCPtr, this);
  }

  public ICallbackProxy getProxy() {
    long cPtr = coptjniwrapJNI.ICallback_getProxy(swigCPtr, this);
    return (cPtr == 0) ? null : new ICallbackProxy(cPtr, false);
  }

  public ICallback() {
    this(coptjniwrapJNI.new_ICallback(), true);
    coptjniwrapJNI.ICallback_director_connect(this, swigCPtr, true, true);
  }

}
