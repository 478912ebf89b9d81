/*
 * Holds native cones in order: pushBack appends a Cone's native handle, and getCone wraps the
 * element at an index in a new Cone; a zero native pointer yields a Cone wrapping null, not null.
 */
package copt;

/**
 * Wrapper for storing an array of Cones.
 *
 */
public class ConeArray {
    private IConeArray _self;

    public ConeArray()
    {
        _self = CoptJniWrapper.CreateConeArray();
    }

    public ConeArray(IConeArray coneArray)
    {
        _self = coneArray;
    }

    public void dispose()
    {
        finalize();
    }

    protected void finalize()
    {
        _self.finalize();
    }

    public void pushBack(Cone cone)
    {
        _self.PushBack(cone.get());
    }

    public int size()
    {
        return _self.Size();
    }

    public Cone getCone(int index)
    {
        long cPtr = coptjniwrapJNI.IConeArray_GetCone(IConeArray.getCPtr(_self), _self, index);
        ICone cone = (cPtr == 0L) ? null : new ICone(cPtr, true);
        return new Cone(cone);
    }

    public IConeArray get()
    {
        return _self;
    }
}
