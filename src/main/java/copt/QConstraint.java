/*
 * Wraps a native constraint handle obtained elsewhere, since no constructor here creates one. Each
 * accessor that can fail calls the native method, then reads the handle's last error code and
 * message and lets CoptException.checkError raise. The error state must therefore be read right
 * after the call it belongs to.
 */
package copt;

public class QConstraint {
    private IQConstraint _self;

    public QConstraint(IQConstraint _self) {
        this._self = _self;
    }

    public void dispose() {
        this.finalize();
    }

    protected void finalize() {
        this._self.finalize();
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

    public double getRhs() throws CoptException {
        double rhs = _self.GetRhs();
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
        return rhs;
    }

    public char getSense() throws CoptException {
        char sense = _self.GetSense();
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
        return sense;
    }

    /**
     * Package-private, like setSense, so only code in the copt package can change rhs or sense.
     */
    void setRhs(double rhs) throws CoptException {
        _self.SetRhs(rhs);
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
    }

    void setSense(char sense) throws CoptException {
        _self.SetSense(sense);
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
    }

    public double get(String attrName) throws CoptException {
        double val = _self.Get(attrName);
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
        return val;
    }

    public void set(String attrName, double value) throws CoptException {
        _self.Set(attrName, value);
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
    }

    /**
     * Like getIdx and getName, remove skips the last-error check.
     */
    public void remove() {
        _self.Remove();
    }

    public IQConstraint get() {
        return _self;
    }
}
