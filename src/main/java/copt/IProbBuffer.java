package copt;

public class IProbBuffer {
  /**
   * Address of the native buffer; 0 after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IProbBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IProbBuffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Freed only when owned, and ownership is cleared first so a repeated delete is harmless.
        coptjniwrapJNI.delete_IProbBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Query  of the problem data
  * held in the buffer.
  * @return A string
  **/
  public String GetData() {
    return coptjniwrapJNI.IProbBuffer_GetData(swigCPtr, this);
  }

  /**
  * Query  of the buffers size.
  * @return An integer.
  **/
  public int Size() {
    // Reported as an int, so a buffer over Integer.MAX_VALUE bytes cannot be described here.
    return coptjniwrapJNI.IProbBuffer_Size(swigCPtr, this);
  }

  /**
  * Modification  of the 
  * \ref Copt.ProbBuffer "ProbBuffer" s size.
  * @param nbytes An integer.
  **/
  public void Resize(int nbytes) {
    coptjniwrapJNI.IProbBuffer_Resize(swigCPtr, this, nbytes);
  }

}
