package copt;

/**
*  This class represents the affine matrix expression of the constraint.
*/
public class ILmiExpr {
  /**
   * Address of the native expression; 0 once deleted.
   */
  private transient long swigCPtr;
  /**
   * False for every wrapper this class creates from a getter, so deleting those never frees native
   * memory.
   */
  protected transient boolean swigCMemOwn;

  protected ILmiExpr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ILmiExpr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Ownership is dropped before the native free so a racing or repeated delete cannot free
        // twice.
        coptjniwrapJNI.delete_ILmiExpr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Query  of the number of variables in the
  * \ref Copt.LmiExpr "LmiExpr" .
  * @return An integer.
  **/
  public long Size() {
    return coptjniwrapJNI.ILmiExpr_Size(swigCPtr, this);
  }

  /**
  * Variable access from the
  * \ref Copt.LmiExpr "LmiExpr" .
  * @param pos An integer.
  * @return A \ref Copt.Var "Var" .
  **/
  public IVar GetVar(int pos) {
    long cPtr = coptjniwrapJNI.ILmiExpr_GetVar(swigCPtr, this, pos);
    // A zero address from native code becomes null; the result is a borrowed view that is never
    // freed by its wrapper.
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }

  /**
  * Matrix coefficient access from the
  * \ref Copt.LmiExpr "LmiExpr" .
  * @param pos An integer.
  * @return A \ref Copt.SymMatExpr "SymMatExpr" .
  **/
  public ISymMatExpr GetCoeff(int pos) {
    long cPtr = coptjniwrapJNI.ILmiExpr_GetCoeff(swigCPtr, this, pos);
    // The coefficient view is not owned, so it must not be used after this expression changes or
    // is freed.
    return (cPtr == 0) ? null : new ISymMatExpr(cPtr, false);
  }

  /**
  * Matrix constant access from the
  * \ref Copt.LmiExpr "LmiExpr" .
  * @return A \ref Copt.SymMatExpr "SymMatExpr" .
  **/
  public ISymMatExpr GetConstant() {
    long cPtr = coptjniwrapJNI.ILmiExpr_GetConstant(swigCPtr, this);
    return (cPtr == 0) ? null : new ISymMatExpr(cPtr, false);
  }

  /**
  * Sets a coefficient matrix value into an
  * \ref Copt.LmiExpr "LmiExpr" ,
  * by inserting a new term or replacing a previous coefficient.
  * @param pos An integer.
  * @param coeff A \ref Copt.SymMatrix "SymMatrix" .
  **/
  public void SetCoeff(int pos, ISymMatrix coeff) {
    // Both the address and the Java object are passed; the object reference keeps the matrix from
    // being collected during the native call.
    coptjniwrapJNI.ILmiExpr_SetCoeff(swigCPtr, this, pos, ISymMatrix.getCPtr(coeff), coeff);
  }

  /**
  * Sets a constant matrix value into an
  * \ref Copt.LmiExpr "LmiExpr" ,
  * by replacing the previous one.
  * @param constant A \ref Copt.SymMatrix "SymMatrix" .
  **/
  public void SetConstant(ISymMatrix constant) {
    coptjniwrapJNI.ILmiExpr_SetConstant(swigCPtr, this, ISymMatrix.getCPtr(constant), constant);
  }

  /**
  * Adds <tt>ISymMatExpr</tt> term to the given affine matrix
  * expression (\ref Copt.LmiExpr "LmiExpr" ).
  * @param constant A \ref Copt.SymMatExpr "SymMatExpr" .
  **/
  public void AddConstant(ISymMatExpr constant) {
    coptjniwrapJNI.ILmiExpr_AddConstant(swigCPtr, this, ISymMatExpr.getCPtr(constant), constant);
  }

  /**
  * Adds term
  * \f$ coeff * var \f$ to the given
  * affine matrix expression
  * (\ref Copt.LmiExpr "LmiExpr" ).
  * @param var A \ref Copt.Var "Var" .
  * @param coeff A \ref Copt.SymMatrix "SymMatrix" .
  **/
  public void AddTerm(IVar var, ISymMatrix coeff) {
    coptjniwrapJNI.ILmiExpr_AddTerm__SWIG_0(swigCPtr, this, IVar.getCPtr(var), var, ISymMatrix.getCPtr(coeff), coeff);
  }

  /**
  * Adds term
  * \f$ expr * var \f$ to the given
  * linear matrix expression
  * (\ref Copt.LmiExpr "LmiExpr" ).
  * @param var A \ref Copt.Var "Var" .
  * @param coeff A \ref Copt.SymMatExpr "SymMatExpr" .
  **/
  public void AddTerm(IVar var, ISymMatExpr coeff) {
    coptjniwrapJNI.ILmiExpr_AddTerm__SWIG_1(swigCPtr, this, IVar.getCPtr(var), var, ISymMatExpr.getCPtr(coeff), coeff);
  }

  /**
  * Adds linear matrix expressions to a
  * \ref Copt.LmiExpr "LmiExpr" .
  * @param vars A \ref Copt.VarArray "VarArray" .
  * @param coeffs A \ref Copt.SymMatrixArray "SymMatrixArray" .
  * @return An integer.
  **/
  public int AddTerms(IVarArray vars, ISymMatrixArray coeffs) {
    return coptjniwrapJNI.ILmiExpr_AddTerms(swigCPtr, this, IVarArray.getCPtr(vars), vars, ISymMatrixArray.getCPtr(coeffs), coeffs);
  }

  /**
  * Adds affine matrix expressions to a
  * \ref Copt.LmiExpr "LmiExpr" .
  * @param expr A \ref Copt.LmiExpr "LmiExpr" .
  * @param ratio An double.
  **/
  public void AddLmiExpr(ILmiExpr expr, double ratio) {
    // Adds expr scaled by ratio; for example ratio -1 subtracts it.
    coptjniwrapJNI.ILmiExpr_AddLmiExpr(swigCPtr, this, ILmiExpr.getCPtr(expr), expr, ratio);
  }

  /**
  * Remove a variable from a
  * \ref Copt.LmiExpr "LmiExpr" .
  * @param pos An integer.
  **/
  public void Remove(int pos) {
    coptjniwrapJNI.ILmiExpr_Remove__SWIG_0(swigCPtr, this, pos);
  }

  /**
  * Removes an element from a
  * \ref Copt.LmiExpr "LmiExpr" .
  * @param var A \ref Copt.Var "Var" .
  **/
  public void Remove(IVar var) {
    coptjniwrapJNI.ILmiExpr_Remove__SWIG_1(swigCPtr, this, IVar.getCPtr(var), var);
  }

  /**
  * Reserves storage for an 
  * \ref Copt.LmiExpr "LmiExpr" .
  * @param capacity An integer.
  **/
  public void Reserve(int capacity) {
    coptjniwrapJNI.ILmiExpr_Reserve(swigCPtr, this, capacity);
  }

  /**
  * Clones a \ref Copt.LmiExpr "LmiExpr" .
  * @return A \ref Copt.LmiExpr "LmiExpr" .
  **/
  public ILmiExpr Clone() {
    long cPtr = coptjniwrapJNI.ILmiExpr_Clone(swigCPtr, this);
    // The clone is wrapped with ownership, so delete on it frees its native copy.
    return (cPtr == 0) ? null : new ILmiExpr(cPtr, true);
  }

  /**
  * Multiplies a \ref Copt.LmiExpr "LmiExpr" for an
  * double.
  * @param ratio An double.
  **/
  public void Multiply(double ratio) {
    coptjniwrapJNI.ILmiExpr_Multiply(swigCPtr, this, ratio);
  }

}
