/*
 * Holds native columns in order: pushBack appends a Column's native handle, and getColumn wraps
 * the element at a position in a new Column, which wraps null when the native pointer is zero.
 */
package copt;

/**
 * Wrapper for storing an array of Columns.
 */
public class ColumnArray 
{
	private IColumnArray _self;

    public ColumnArray()
	{
		_self = CoptJniWrapper.CreateColumnArray();
	}

    public ColumnArray(IColumnArray columnArray)
	{
		_self = columnArray;
	}

	public void dispose()
	{
		finalize();
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public void pushBack(Column column)
	{
		_self.PushBack(column.get()); 
	}

    public int size()
	{
		return _self.Size();
	}

    public Column getColumn(int pos)
	{ 
		long cPtr = coptjniwrapJNI.IColumnArray_GetColumn(IColumnArray.getCPtr(_self), _self, pos);
		IColumn column = (cPtr == 0L) ? null : new IColumn(cPtr, true);
		return new Column(column);
	}

    public void clear()
	{
		_self.Clear();
	}

    public IColumnArray get()
	{
		return _self;
	}
}
