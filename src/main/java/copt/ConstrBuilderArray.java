/*
 * Holds native constraint builders in order: pushBack appends a ConstrBuilder's native handle, and
 * getBuilder wraps the element at an index in a new ConstrBuilder. When the native pointer is
 * zero, that ConstrBuilder wraps null rather than being null.
 */
package copt;

/**
 * Wrapper for storing an array of ConstrBuilder.
 *
 */
public class ConstrBuilderArray {
    private IConstrBuilderArray _self;

    public ConstrBuilderArray()
    {
        _self = CoptJniWrapper.CreateConstrBuilderArray();
    }

    public ConstrBuilderArray(IConstrBuilderArray constrBuilderArray)
    {
        _self = constrBuilderArray;
    }

    public void dispose()
    {
        finalize();
    }

    protected void finalize()
    {
        _self.finalize();
    }

    public void pushBack(ConstrBuilder constrBuilder)
    {
        _self.PushBack(constrBuilder.get());
    }

    public int size()
    {
        return _self.Size();
    }

    public ConstrBuilder getBuilder(int index)
    {
        long cPtr = coptjniwrapJNI.IConstrBuilderArray_GetBuilder(IConstrBuilderArray.getCPtr(_self), _self, index);
        IConstrBuilder constrBuilder = (cPtr == 0L) ? null : new IConstrBuilder(cPtr, true);
        return new ConstrBuilder(constrBuilder);
    }

    public IConstrBuilderArray get()
    {
        return _self;
    }
}
