package copt;

public class IPsdConstrBuilder {
  /**
   * Address of the native builder; 0 after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IPsdConstrBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPsdConstrBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IPsdConstrBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Returns the psd expression of the constraint.
  *
  * @return A \ref Copt.PsdExpr "PsdExpr" .
  **/
  public IPsdExpr GetPsdExpr() {
    long cPtr = coptjniwrapJNI.IPsdConstrBuilder_GetPsdExpr(swigCPtr, this);
    // Borrowed view of the builder's expression, null when native returns 0; it lives only as long
    // as this builder.
    return (cPtr == 0) ? null : new IPsdExpr(cPtr, false);
  }

  /**
  * Returns the sense of the psd constraint.
  *
  * @return A character.
  **/
  public char GetSense() {
    return coptjniwrapJNI.IPsdConstrBuilder_GetSense(swigCPtr, this);
  }

  /**
  * Returns the range associated with this psd constraint.
  * @return A double.
  **/
  public double GetRange() {
    return coptjniwrapJNI.IPsdConstrBuilder_GetRange(swigCPtr, this);
  }

  /**
  * Sets the primary properties of a \ref Copt.PsdConstraint "PsdConstraint" .
  * @param psdExpr A \ref Copt.PsdExpr "PsdExpr" .
  * @param sense A character.
  * @param value A double.
  **/
  public void Set(IPsdExpr psdExpr, char sense, double value) {
    // Sets expression, sense and right-hand value together in one native call.
    coptjniwrapJNI.IPsdConstrBuilder_Set(swigCPtr, this, IPsdExpr.getCPtr(psdExpr), psdExpr, sense, value);
  }

  /**
  * Modifies a psd range constraint
  * @param psdExpr A PSD expression.
  * @param range A double.
  **/
  public void SetRange(IPsdExpr psdExpr, double range) {
    // Passing psdExpr keeps its Java wrapper reachable during the call.
    coptjniwrapJNI.IPsdConstrBuilder_SetRange(swigCPtr, this, IPsdExpr.getCPtr(psdExpr), psdExpr, range);
  }

}
