/*
 * Keeps GenConstrBuilder objects in a native list; pushBack passes the wrapped builder, and
 * getBuilder wraps an entry back.
 */
package copt;

public class GenConstrBuilderArray {
    private IGenConstrBuilderArray _self;

    public GenConstrBuilderArray() {
        this._self = CoptJniWrapper.CreateGenConstrBuilderArray();
    }

    public GenConstrBuilderArray(IGenConstrBuilderArray self) {
        this._self = self;

    }

    public void dispose() {
        finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public void pushBack(GenConstrBuilder builder)
    {
        this._self.PushBack(builder.get());
    }

    public int size() {
        return this._self.Size();
    }

    public GenConstrBuilder getBuilder(int pos) {
        // The returned wrapper owns the native pointer, and a zero pointer yields a
        // GenConstrBuilder around null; pos is passed on without a range check here.
        long cPtr = coptjniwrapJNI.IGenConstrBuilderArray_GetBuilder(IGenConstrBuilderArray.getCPtr(this._self), this._self, pos);
        IGenConstrBuilder ibuilder = (cPtr == 0) ? null : new IGenConstrBuilder(cPtr, true);
        return new GenConstrBuilder(ibuilder);
    }

    public IGenConstrBuilderArray get() {
        return this._self;
    }
}
