/*
 * Wraps a native LMI constraint array handle in a Java object whose methods delegate to it, and
 * dispose and finalize both pass on to the handle's finalize.
 */
package copt;

public class LmiConstrArray {
  private ILmiConstrArray _self;

  public LmiConstrArray() {
      _self = CoptJniWrapper.CreateLmiConstrArray();
  }

  public LmiConstrArray(ILmiConstrArray self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }
  
  protected void finalize() {
    _self.finalize();
  }

  public void pushBack(LmiConstraint lmi_constr) {
    _self.PushBack(lmi_constr.get());
  }

  public int size() {
    return _self.Size();
  }

  public void reserve(int n) {
    _self.Reserve(n);
  }

  /**
   * Reads the element pointer directly and wraps it as owning. A zero pointer yields an
   * LmiConstraint holding null rather than null itself.
   */
  public LmiConstraint getLmiConstr(int idx) {
    long cPtr = coptjniwrapJNI.ILmiConstrArray_GetLmiConstr(ILmiConstrArray.getCPtr(_self), _self, idx);
    ILmiConstraint con = ((cPtr == 0) ? null : new ILmiConstraint(cPtr, true));
    return new LmiConstraint(con);
  }

  public ILmiConstrArray get() {
    return _self;
  }
}
