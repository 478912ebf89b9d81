/*
 * Wraps a native PSD constraint array handle; its methods delegate to it, and dispose forwards to
 * the handle's finalize.
 */
package copt;

public class PsdConstrArray {
  private IPsdConstrArray _self;

  public PsdConstrArray() {
      _self = CoptJniWrapper.CreatePsdConstrArray();
  }

  public PsdConstrArray(IPsdConstrArray self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }
  
  protected void finalize() {
    _self.finalize();
  }

  public void pushBack(PsdConstraint psd_constr) {
    _self.PushBack(psd_constr.get());
  }

  public int size() {
    return _self.Size();
  }

  public void reserve(int n) {
    _self.Reserve(n);
  }

  /**
   * Wraps the raw element pointer as owning; a zero pointer yields a PsdConstraint holding null.
   */
  public PsdConstraint getPsdConstr(int idx) {
    long cPtr = coptjniwrapJNI.IPsdConstrArray_GetPsdConstr(IPsdConstrArray.getCPtr(_self), _self, idx);
    IPsdConstraint con = ((cPtr == 0) ? null : new IPsdConstraint(cPtr, true));
    return new PsdConstraint(con);
  }

  public IPsdConstrArray get() {
    return _self;
  }
}
