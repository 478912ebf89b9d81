/*
 * Wraps a native environment that creates models by name and is shut down with Close. Errors are
 * read back through GetLastError and GetErrorMessage.
 */
package copt;

public class IEnvr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IEnvr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IEnvr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IEnvr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IModel CreateModel(String name) {
    long cPtr = coptjniwrapJNI.IEnvr_CreateModel(swigCPtr, this, name);
    // The new model is wrapped with the ownership flag off. A zero address from native code yields
    // null instead of a wrapper.
    return (cPtr == 0) ? null : new IModel(cPtr, false);
  }

  public void Close() {
    coptjniwrapJNI.IEnvr_Close(swigCPtr, this);
  }

  public int GetLastError() {
    return coptjniwrapJNI.IEnvr_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IEnvr_GetErrorMessage(swigCPtr, this);
  }

}
