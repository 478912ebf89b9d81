/*
 * Wraps one native LMI constraint handle; the simple getters delegate directly, while get copies a
 * matrix-shaped attribute into Java.
 */
package copt;

public class LmiConstraint {
  private ILmiConstraint _self;

  public LmiConstraint(ILmiConstraint self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }
  
  protected void finalize() {
    _self.finalize();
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
   * Reads dim*dim doubles into a temporary native buffer, so dim 3 gives a 9-element buffer. It
   * copies them into a Java array one item at a time and deletes the buffer before the error
   * check, so an exception from checkError comes after the buffer is released.
   */
  public double[] get(String constraintAttribute) throws CoptException {
    int length = getDim() * getDim();
    SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(length);
    _self.Get(constraintAttribute, values, length);
    double[] valueArr = new double[length];
    for (int i = 0; i < length; ++i) {
      valueArr[i] = CoptJniWrapper.dblArray_getitem(values, i);
    }
    CoptJniWrapper.delete_dblArray(values);
    CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
    return valueArr;
  }

  public void setRhs(SymMatrix mat) {
    _self.SetRhs(mat.get());
  }

  public void remove() {
    _self.Remove();
  }

  public ILmiConstraint get() {
    return _self;
  }
}
