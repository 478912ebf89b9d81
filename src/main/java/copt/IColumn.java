/*
 * Holds a column, that is, constraint and coefficient pairs kept in a native object, indexed by
 * constraints where an expression is indexed by variables. Terms are added one at a time, in bulk
 * from a native double array, or by merging another column scaled by a multiplier. They are read
 * back by position.
 */
package copt;

public class IColumn {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IColumn(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IColumn obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees the column; wrappers handed out by IColumnArray.GetColumn do not
   * own theirs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IColumn(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int Size() {
    return coptjniwrapJNI.IColumn_Size(swigCPtr, this);
  }

  /**
   * The constraint wrapper is created without ownership, so deleting it never frees the native
   * constraint.
   */
  public IConstraint GetConstr(int idx) {
    long cPtr = coptjniwrapJNI.IColumn_GetConstr(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new IConstraint(cPtr, false);
  }

  public double GetCoeff(int idx) {
    return coptjniwrapJNI.IColumn_GetCoeff(swigCPtr, this, idx);
  }

  public void AddTerm(IConstraint constr, double coeff) {
    coptjniwrapJNI.IColumn_AddTerm(swigCPtr, this, IConstraint.getCPtr(constr), constr, coeff);
  }

  /**
   * numConstrs gives how many entries of coeff are read alongside constrs; the int result comes
   * straight from native code.
   */
  public int AddTerms(IConstrArray constrs, SWIGTYPE_p_double coeff, int numConstrs) {
    return coptjniwrapJNI.IColumn_AddTerms(swigCPtr, this, IConstrArray.getCPtr(constrs), constrs, SWIGTYPE_p_double.getCPtr(coeff), numConstrs);
  }

  /**
   * Adds the terms of column scaled by multiplier, so a coefficient of 3.0 there contributes 6.0
   * when the multiplier is 2.0.
   */
  public void AddColumn(IColumn column, double multiplier) {
    coptjniwrapJNI.IColumn_AddColumn(swigCPtr, this, IColumn.getCPtr(column), column, multiplier);
  }

  /**
   * Terms can be removed by position or by constraint.
   */
  public void Remove(int idx) {
    coptjniwrapJNI.IColumn_Remove__SWIG_0(swigCPtr, this, idx);
  }

  public void Remove(IConstraint constr) {
    coptjniwrapJNI.IColumn_Remove__SWIG_1(swigCPtr, this, IConstraint.getCPtr(constr), constr);
  }

  /**
   * Reserve only sizes storage ahead of bulk adds; Clear empties the column.
   */
  public void Reserve(int newSize) {
    coptjniwrapJNI.IColumn_Reserve(swigCPtr, this, newSize);
  }

  public void Clear() {
    coptjniwrapJNI.IColumn_Clear(swigCPtr, this);
  }

  /**
   * The clone is created with ownership, so deleting the Java wrapper frees the native copy.
   */
  public IColumn Clone() {
    long cPtr = coptjniwrapJNI.IColumn_Clone(swigCPtr, this);
    return (cPtr == 0) ? null : new IColumn(cPtr, true);
  }

}
