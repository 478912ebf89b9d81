/*
 * Wraps a native PsdVar handle, exposing its index, dimension, length and name, and reading array
 * attributes of getLen() doubles.
 */
package copt;

public class PsdVar {
    private IPsdVar _self;

    public PsdVar(IPsdVar var) {
        this._self = var;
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

    public int getDim() {
        return _self.GetDim();
    }

    public int getLen() {
        return _self.GetLen();
    }

    public String getName() {
        return _self.GetName();
    }

    /**
     * Fills a native buffer of getLen() doubles, copies it into a Java array and frees it before
     * checking the handle's last error. A failed read therefore throws CoptException after
     * cleanup, and its values are dropped.
     */
    public double[] get(String attrName) throws CoptException {
        int len = getLen();

        SWIGTYPE_p_double p_val = CoptJniWrapper.new_dblArray(len);
        _self.Get(attrName, p_val, len);

        double val[] = new double[len];
        for (int i = 0; i < len; ++i) {
            val[i] = CoptJniWrapper.dblArray_getitem(p_val, i);
        }
        CoptJniWrapper.delete_dblArray(p_val);

        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());

        return val;
    }

    public void remove() {
        _self.Remove();
    }

    public IPsdVar get() {
        return _self;
    }

}
