/*
 * Collects general constraints in a native list: pushBack hands over each constraint's wrapped
 * object, and getGenConstr wraps stored entries back into GenConstr.
 */
package copt;

public class GenConstrArray {
    private IGenConstrArray _self;

    public GenConstrArray() {
        this._self = CoptJniWrapper.CreateGenConstrArray();
    }

    public GenConstrArray(IGenConstrArray self) {
        this._self = self;
    }

    public void dispose() {
        finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public void pushBack(GenConstr genconstr)
    {
        this._self.PushBack(genconstr.get());
    }

    public int size() {
        return this._self.Size();
    }

    public GenConstr getGenConstr(int idx) {
        // Each call builds a fresh wrapper that owns the returned native pointer, and a zero
        // pointer becomes a GenConstr holding null.
        long cPtr = coptjniwrapJNI.IGenConstrArray_GetGenConstr(IGenConstrArray.getCPtr(this._self), this._self, idx);
        IGenConstr igenconstr = (cPtr == 0) ? null : new IGenConstr(cPtr, true);
        return new GenConstr(igenconstr);

    }

    public IGenConstrArray get() {
        return this._self;
    }
}
