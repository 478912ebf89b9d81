/*
 * Wraps a native environment configuration that takes name and value strings through Set.
 * GetLastError and GetErrorMessage report errors.
 */
package copt;

public class IEnvrConfig {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IEnvrConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IEnvrConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IEnvrConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Set(String name, String value) {
    // name and value go to native code as given, with no check on this side.
    coptjniwrapJNI.IEnvrConfig_Set(swigCPtr, this, name, value);
  }

  public int GetLastError() {
    return coptjniwrapJNI.IEnvrConfig_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IEnvrConfig_GetErrorMessage(swigCPtr, this);
  }

}
