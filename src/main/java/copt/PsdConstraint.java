/*
 * Wraps one native PSD constraint handle. setName, get and set check the handle's last error right
 * after the native call and report it through CoptException.checkError, while getIdx, getName and
 * remove do not check.
 */
package copt;

public class PsdConstraint {
  private IPsdConstraint _self;

  public PsdConstraint(IPsdConstraint self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }
  
  protected void finalize() {
    _self.finalize();
  }

  public int getIdx() {
    return _self.GetIdx();
  }

  public String getName() {
    return _self.GetName();
  }

  public void setName(String name) throws CoptException {
    _self.SetName(name);
    CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
  }

  /**
   * The value is read before the check, so if checkError throws, the value read is discarded.
   */
  public double get(String attr) throws CoptException {
    double value = _self.Get(attr);
    CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
    return value;
  }

  public void set(String attr, double value) throws CoptException {
    _self.Set(attr, value);
    CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
  }

  public void remove() {
    _self.Remove();
  }

  public IPsdConstraint get() {
    return _self;
  }
}
