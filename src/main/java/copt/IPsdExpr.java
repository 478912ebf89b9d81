package copt;

public class IPsdExpr {
  /**
   * Address of the native expression; 0 once deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IPsdExpr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPsdExpr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Freed only when owned, after ownership is cleared, so a second delete is a no-op.
        coptjniwrapJNI.delete_IPsdExpr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Query  of the number of variables in the
  * \ref Copt.PsdExpr "PsdExpr" .
  * @return An integer.
  **/
  public long Size() {
    return coptjniwrapJNI.IPsdExpr_Size(swigCPtr, this);
  }

  /**
  * Symmetric matrix variable access from the
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param pos An integer.
  * @return A \ref Copt.PsdVar "PsdVar" .
  **/
  public IPsdVar GetPsdVar(int pos) {
    long cPtr = coptjniwrapJNI.IPsdExpr_GetPsdVar(swigCPtr, this, pos);
    // Returns a borrowed view, or null for address 0; it is invalid once this expression is
    // changed or freed.
    return (cPtr == 0) ? null : new IPsdVar(cPtr, false);
  }

  /**
  * Matrix coefficient access
  * from the \ref Copt.PsdExpr "PsdExpr" .
  * @param pos An integer.
  * @return A \ref Copt.SymMatExpr "SymMatExpr" .
  **/
  public ISymMatExpr GetCoeff(int pos) {
    long cPtr = coptjniwrapJNI.IPsdExpr_GetCoeff(swigCPtr, this, pos);
    return (cPtr == 0) ? null : new ISymMatExpr(cPtr, false);
  }

  /**
  * Constant access from the
  * \ref Copt.PsdExpr "PsdExpr" .
  * @return A double.
  **/
  public double GetConstant() {
    return coptjniwrapJNI.IPsdExpr_GetConstant(swigCPtr, this);
  }

  /**
  * Linear expression access from the
  * \ref Copt.PsdExpr "PsdExpr" .
  * @return A \ref Copt.LinExpr "LinExpr" .
  **/
  public IExpr GetLinExpr() {
    long cPtr = coptjniwrapJNI.IPsdExpr_GetLinExpr(swigCPtr, this);
    // The linear part is a borrowed view into this expression, not an independent copy.
    return (cPtr == 0) ? null : new IExpr(cPtr, false);
  }

  /**
  * Matrix coefficient modification
  * for the \ref Copt.PsdExpr "PsdExpr" .
  * @param pos An integer.
  * @param matrix A \ref Copt.SymMatrix "SymMatrix" .
  **/
  public void SetCoeff(int pos, ISymMatrix matrix) {
    coptjniwrapJNI.IPsdExpr_SetCoeff(swigCPtr, this, pos, ISymMatrix.getCPtr(matrix), matrix);
  }

  /**
  * Constant modification
  * for the \ref Copt.PsdExpr "PsdExpr" .
  * @param constant A double.
  **/
  public void SetConstant(double constant) {
    // Replaces the scalar constant; AddConstant adds to it instead.
    coptjniwrapJNI.IPsdExpr_SetConstant(swigCPtr, this, constant);
  }

  /**
  * Adds a constant
  * to the \ref Copt.PsdExpr "PsdExpr" .
  * @param constant A double.
  **/
  public void AddConstant(double constant) {
    coptjniwrapJNI.IPsdExpr_AddConstant(swigCPtr, this, constant);
  }

  /**
  * Adds term
  * \f$ coefficient * var \f$ to the given
  * PSD expression
  * (\ref Copt.PsdExpr "PsdExpr" ).
  * @param variable A \ref Copt.Var "Var" .
  * @param coefficient A double.
  **/
  public void AddTerm(IVar variable, double coefficient) {
    // Adds coefficient times a scalar variable to the linear part; a matrix variable goes through
    // the other overloads.
    coptjniwrapJNI.IPsdExpr_AddTerm__SWIG_0(swigCPtr, this, IVar.getCPtr(variable), variable, coefficient);
  }

  /**
  * Adds term
  * \f$ matrix * var \f$ to the given
  * PSD expression
  * (\ref Copt.PsdExpr "PsdExpr" ).
  * @param var A \ref Copt.PsdVar "PsdVar" .
  * @param coeff A \ref Copt.SymMatrix "SymMatrix" .
  **/
  public void AddTerm(IPsdVar var, ISymMatrix coeff) {
    coptjniwrapJNI.IPsdExpr_AddTerm__SWIG_1(swigCPtr, this, IPsdVar.getCPtr(var), var, ISymMatrix.getCPtr(coeff), coeff);
  }

  /**
  * Adds term
  * \f$ matrix * var \f$ to the given
  * PSD expression
  * (\ref Copt.PsdExpr "PsdExpr" ).
  * @param var A \ref Copt.PsdVar "PsdVar" .
  * @param coeff A \ref Copt.SymMatExpr "SymMatExpr" .
  **/
  public void AddTerm(IPsdVar var, ISymMatExpr coeff) {
    coptjniwrapJNI.IPsdExpr_AddTerm__SWIG_2(swigCPtr, this, IPsdVar.getCPtr(var), var, ISymMatExpr.getCPtr(coeff), coeff);
  }

  /**
  * Adds linear terms to a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param vars A \ref Copt.VarArray "VarArray" .
  * @param coeff A pointer to the coefficients.
  * @param count An integer.
  * @return An integer.
  **/
  public int AddTerms(IVarArray vars, SWIGTYPE_p_double coeff, int count) {
    // count tells native code how many doubles to read from coeff; it must not exceed what coeff
    // points to.
    return coptjniwrapJNI.IPsdExpr_AddTerms__SWIG_0(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(coeff), count);
  }

  /**
  * Adds PSD matrix expressions to a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param vars A \ref Copt.PsdVarArray "PsdVarArray" .
  * @param coeff A \ref Copt.SymMatrixArray "SymMatrixArray" .
  * @return An integer.
  **/
  public int AddTerms(IPsdVarArray vars, ISymMatrixArray coeff) {
    return coptjniwrapJNI.IPsdExpr_AddTerms__SWIG_1(swigCPtr, this, IPsdVarArray.getCPtr(vars), vars, ISymMatrixArray.getCPtr(coeff), coeff);
  }

  /**
  * Adds linear expressions to a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param expr A \ref Copt.LinExpr "LinExpr" .
  * @param ratio A double.
  **/
  public void AddLinExpr(IExpr expr, double ratio) {
    coptjniwrapJNI.IPsdExpr_AddLinExpr(swigCPtr, this, IExpr.getCPtr(expr), expr, ratio);
  }

  /**
  * Adds PSD expressions to a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param expr A \ref Copt.PsdExpr "PsdExpr" .
  * @param ratio A double.
  **/
  public void AddPsdExpr(IPsdExpr expr, double ratio) {
    // Adds expr scaled by ratio; for example ratio 2 adds it twice.
    coptjniwrapJNI.IPsdExpr_AddPsdExpr(swigCPtr, this, IPsdExpr.getCPtr(expr), expr, ratio);
  }

  /**
  * Evaluates the \ref Copt.PsdExpr "PsdExpr" .
  * @return A double.
  **/
  public double Evaluate() {
    // Evaluated by native code from stored values; this wrapper holds no values itself.
    return coptjniwrapJNI.IPsdExpr_Evaluate(swigCPtr, this);
  }

  /**
  * Remove a variable from a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param pos An integer.
  **/
  public void Remove(int pos) {
    // Removes by position; the other overloads remove by scalar or matrix variable.
    coptjniwrapJNI.IPsdExpr_Remove__SWIG_0(swigCPtr, this, pos);
  }

  /**
  * Remove a variable from a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param var A \ref Copt.Var "Var" .
  **/
  public void Remove(IVar var) {
    coptjniwrapJNI.IPsdExpr_Remove__SWIG_1(swigCPtr, this, IVar.getCPtr(var), var);
  }

  /**
  * Removes an element from a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param var A \ref Copt.PsdVar "PsdVar" .
  **/
  public void Remove(IPsdVar var) {
    coptjniwrapJNI.IPsdExpr_Remove__SWIG_2(swigCPtr, this, IPsdVar.getCPtr(var), var);
  }

  /**
  * Reserves storage for a
  * \ref Copt.PsdExpr "PsdExpr" .
  * @param capacity An integer.
  **/
  public void Reserve(int capacity) {
    coptjniwrapJNI.IPsdExpr_Reserve(swigCPtr, this, capacity);
  }

  /**
  * Clones a \ref Copt.PsdExpr "PsdExpr" .
  * @return A \ref Copt.PsdExpr "PsdExpr" .
  **/
  public IPsdExpr Clone() {
    long cPtr = coptjniwrapJNI.IPsdExpr_Clone(swigCPtr, this);
    // The clone is wrapped with ownership, so delete on it frees its native copy.
    return (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
  }

  /**
  * Multiplies a \ref Copt.PsdExpr "PsdExpr" for an
  * double.
  * @param ratio A double.
  **/
  public void Multiply(double ratio) {
    coptjniwrapJNI.IPsdExpr_Multiply(swigCPtr, this, ratio);
  }

}
