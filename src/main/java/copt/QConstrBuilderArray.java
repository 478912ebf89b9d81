/*
 * Native array of QConstrBuilder handles. pushBack appends a builder's handle, size reports the
 * count, and getBuilder wraps the pointer at an index in a new QConstrBuilder.
 */
package copt;

public class QConstrBuilderArray {
    private IQConstrBuilderArray _self;

    public QConstrBuilderArray() {
        this._self = CoptJniWrapper.CreateQConstrBuilderArray();
    }

    public QConstrBuilderArray(IQConstrBuilderArray _self) {
        this._self = _self;
    }

    public void dispose() {
        this.finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public void pushBack(QConstrBuilder builder) {
        _self.PushBack(builder.get());
    }

    public int size() {
        return _self.Size();
    }

    public QConstrBuilder getBuilder(int idx) {
        // A zero pointer yields a builder whose handle is null, not a null builder.
        long cPtr = coptjniwrapJNI.IQConstrBuilderArray_GetBuilder(IQConstrBuilderArray.getCPtr(_self), _self, idx);
        IQConstrBuilder builder = (cPtr == 0) ? null : new IQConstrBuilder(cPtr, true);
        return new QConstrBuilder(builder);
    }

    public IQConstrBuilderArray get() {
        return _self;
    }
}
