/*
 * Wraps a native array of PSD constraint builders; pushBack, size and reserve forward to the
 * handle, and dispose forwards to its finalize.
 */
package copt;

public class PsdConstrBuilderArray {
  private IPsdConstrBuilderArray _self;

  public PsdConstrBuilderArray() {
    _self = CoptJniWrapper.CreatePsdConstrBuilderArray();
  }

  public PsdConstrBuilderArray(IPsdConstrBuilderArray self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }
  
  protected void finalize() {
    _self.finalize();
  }

  public void pushBack(PsdConstrBuilder builder) {
    _self.PushBack(builder.get());
  }

  public int size() {
    return _self.Size();
  }

  public void reserve(int n) {
    _self.Reserve(n);
  }

  /**
   * Wraps the raw pointer as an owning IPsdConstrBuilder; a zero pointer gives a PsdConstrBuilder
   * holding null, not null.
   */
  public PsdConstrBuilder getBuilder(int idx) {
    long cPtr = coptjniwrapJNI.IPsdConstrBuilderArray_GetBuilder(IPsdConstrBuilderArray.getCPtr(_self), _self, idx);
    IPsdConstrBuilder builder = ((cPtr == 0) ? null : new IPsdConstrBuilder(cPtr, true));
    return new PsdConstrBuilder(builder);
  }

  public IPsdConstrBuilderArray get() {
    return _self;
  }
}
