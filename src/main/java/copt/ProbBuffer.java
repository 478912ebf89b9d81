/*
 * Wraps a native problem buffer handle; growth goes to the native factory unchanged, and getData,
 * size and resize forward straight to the handle.
 */
package copt;

public class ProbBuffer {
  private IProbBuffer _self;

  public ProbBuffer(int growth) {
    _self = CoptJniWrapper.CreateProbBuffer(growth);
  }

  public ProbBuffer(IProbBuffer self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }

  protected void finalize() {
    _self.finalize();
  }

  public String getData() {
    return _self.GetData();
  }

  public int size() {
    return _self.Size();
  }

  public void resize(int new_size) {
    _self.Resize(new_size);
  }

  public IProbBuffer get() {
    return _self;
  }
}
