/*
 * Holds native cone builders in order: pushBack appends a ConeBuilder's native handle, and
 * getBuilder wraps the element at an index in a new ConeBuilder. When the native pointer is zero,
 * that ConeBuilder wraps null rather than being null.
 */
package copt;

/**
 * Wrapper for storing an array of ConeBuilder.
 *
 */
public class ConeBuilderArray {
    private IConeBuilderArray _self;

    public ConeBuilderArray()
    {
        _self = CoptJniWrapper.CreateConeBuilderArray();
    }

    public ConeBuilderArray(IConeBuilderArray coneBuilderArray)
    {
        _self = coneBuilderArray;
    }

    public void dispose()
    {
        finalize();
    }

    protected void finalize()
    {
        _self.finalize();
    }

    public void pushBack(ConeBuilder coneBuilder)
    {
        _self.PushBack(coneBuilder.get());
    }

    public int size()
    {
        return _self.Size();
    }

    public ConeBuilder getBuilder(int index)
    {
        long cPtr = coptjniwrapJNI.IConeBuilderArray_GetBuilder(IConeBuilderArray.getCPtr(_self), _self, index);
        IConeBuilder coneBuilder = (cPtr == 0L) ? null : new IConeBuilder(cPtr, true);
        return new ConeBuilder(coneBuilder);
    }

    public IConeBuilderArray get()
    {
        return _self;
    }
}
