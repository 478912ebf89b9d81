/*
 * Holds one general constraint through a native wrapper and exposes its index, its IIS status and
 * its removal.
 */
package copt;

public class GenConstr {
    private IGenConstr _self;

    public GenConstr(IGenConstr self) {
        this._self = self;
    }

    public void dispose() {
        finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public int getIdx() {
        return this._self.GetIdx();
    }

    public int getIIS() throws CoptException {
        // The status is read first, then the last native error code and message are handed to
        // CoptException.checkError before the value is returned.
        int iis = this._self.GetIIS();
        CoptException.checkError(this._self.GetLastError(), this._self.GetErrorMessage());

        return iis;
    }

    public void remove() {
        this._self.Remove();
    }

    public IGenConstr get() {
        return this._self;
    }
}
