/*
 * Growable native array of PsdVar handles. pushBack appends the wrapped handle, and getPsdVar
 * wraps the pointer at an index in a new PsdVar.
 */
package copt;

public class PsdVarArray {
    private IPsdVarArray _self;

    public PsdVarArray() {
        this._self = CoptJniWrapper.CreatePsdVarArray();
    }

    public PsdVarArray(IPsdVarArray _self) {
        this._self = _self;
    }

    public void dispose() {
        this.finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public void pushBack(PsdVar var) {
        _self.PushBack(var.get());
    }

    public int size() {
        return _self.Size();
    }

    public void reserve(int size) {
        _self.Reserve(size);
    }

    public PsdVar getPsdVar(int idx) {
        // A zero pointer still returns a PsdVar, one whose handle is null.
        long cPtr = coptjniwrapJNI.IPsdVarArray_GetPsdVar(IPsdVarArray.getCPtr(_self), _self, idx);
        IPsdVar var = (cPtr == 0) ? null : new IPsdVar(cPtr, true);
        return new PsdVar(var);
    }

    public IPsdVarArray get() {
        return _self;
    }
}
