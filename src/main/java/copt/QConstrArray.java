/*
 * Native array of QConstraint handles that pushBack appends to. getQConstr wraps the pointer at an
 * index in a new QConstraint on each call, so two calls for the same index give distinct Java
 * objects.
 */
package copt;

public class QConstrArray {
    private IQConstrArray _self;

    public QConstrArray() {
        this._self = CoptJniWrapper.CreateQConstrArray();
    }

    public QConstrArray(IQConstrArray _self) {
        this._self = _self;
    }

    public void dispose() {
        this.finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public void pushBack(QConstraint qConstraint) {
        _self.PushBack(qConstraint.get());
    }

    public int size() {
        return _self.Size();
    }

    public QConstraint getQConstr(int idx) {
        // A zero pointer gives a QConstraint wrapping null.
        long cPtr = coptjniwrapJNI.IQConstrArray_GetQConstr(IQConstrArray.getCPtr(_self), _self, idx);
        IQConstraint qConstraint = (cPtr == 0) ? null : new IQConstraint(cPtr, true);
        return new QConstraint(qConstraint);
    }

    public IQConstrArray get() {
        return _self;
    }
}
