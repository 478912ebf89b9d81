/*
 * Builds and reads a linear matrix expression: a constant symmetric-matrix part plus terms that
 * pair a variable with a matrix coefficient, all held in a native handle. The constructors choose
 * one of five native factory calls by argument types, mutators forward to the handle, and index
 * accessors wrap returned pointers as owning wrappers. toString walks the terms through those same
 * accessors.
 */
package copt;

public class LmiExpr {
  private ILmiExpr _self;

  public LmiExpr() {
    _self = CoptJniWrapper.CreateLmiExpr1();
  }

  public LmiExpr(SymMatrix mat) {
    _self = CoptJniWrapper.CreateLmiExpr2(mat.get());
  }

  public LmiExpr(SymMatExpr constant) {
    _self = CoptJniWrapper.CreateLmiExpr3(constant.get());
  }

  public LmiExpr(Var var, SymMatrix mat) {
    _self = CoptJniWrapper.CreateLmiExpr4(var.get(), mat.get());
  }

  public LmiExpr(Var var, SymMatExpr expr) {
    _self = CoptJniWrapper.CreateLmiExpr5(var.get(), expr.get());
  }

  public LmiExpr(ILmiExpr self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }
  
  protected void finalize() {
    _self.finalize();
  }

  public long size() {
    return _self.Size();
  }

  /**
   * A zero pointer gives a Var wrapping null, not null; getCoeff and clone behave the same way.
   */
  public Var getVar(int idx) {
    long cPtr = coptjniwrapJNI.ILmiExpr_GetVar(ILmiExpr.getCPtr(_self), _self, idx);
    IVar ivar = (cPtr == 0) ? null : new IVar(cPtr, true);
    return new Var(ivar);
  }

  public SymMatExpr getCoeff(int idx) {
    long cPtr = coptjniwrapJNI.ILmiExpr_GetCoeff(ILmiExpr.getCPtr(_self), _self, idx);
    ISymMatExpr coeff = (cPtr == 0) ? null : new ISymMatExpr(cPtr, true);
    return new SymMatExpr(coeff);
  }

  public SymMatExpr getConstant() {
    return new SymMatExpr(_self.GetConstant());
  }

  public void setCoeff(int idx, SymMatrix symmat) {
    _self.SetCoeff(idx, symmat.get());
  }

  public void setConstant(SymMatrix symmat) {
    _self.SetConstant(symmat.get());
  }

  public void addConstant(SymMatExpr constant) {
    _self.AddConstant(constant.get());
  }

  public void addTerm(Var var, SymMatrix mat) {
    _self.AddTerm(var.get(), mat.get());
  }
  
  public void addTerm(Var var, SymMatExpr symMatrixExpr) {
    _self.AddTerm(var.get(), symMatrixExpr.get());
  }

  public void addTerms(VarArray vars, SymMatrixArray mats) {
    _self.AddTerms(vars.get(), mats.get());
  }

  /**
   * Pairs are matched by position, vars[i] with mats[i], by copying both Java arrays into
   * native-backed arrays before the bulk add.
   */
  public void addTerms(Var []vars, SymMatrix []mats) {
    VarArray vs = new VarArray();
    for(Var v: vars)
      vs.pushBack(v);
    SymMatrixArray ms = new SymMatrixArray();
    for(SymMatrix m: mats)
      ms.pushBack(m);
    addTerms(vs, ms);
  }

  public void addLmiExpr(LmiExpr lmiExpr) {
    _self.AddLmiExpr(lmiExpr.get(), 1.0);
  }

  public void addLmiExpr(LmiExpr lmiExpr, double mult) {
    _self.AddLmiExpr(lmiExpr.get(), mult);
  }

  public void multiply(double mult) {
    _self.Multiply(mult);
  }

  public void remove(int idx) {
    _self.Remove(idx);
  }

  public void remove(Var var) {
    _self.Remove(var.get());
  }

  public LmiExpr clone() {
    long cPtr = coptjniwrapJNI.ILmiExpr_Clone(ILmiExpr.getCPtr(_self), _self);
    ILmiExpr clone = (cPtr == 0) ? null : new ILmiExpr(cPtr, true);
    return new LmiExpr(clone);
  }

  public ILmiExpr get() {
    return _self;
  }

  /**
   * Prints the constant, then " + (coeff) * name" for each term whose variable index is not
   * negative. For example, constant C and one term with matrix M on variable x gives "C + (M) *
   * x". Each loop pass makes fresh native calls for size, for getVar twice and for getCoeff.
   */
  public String toString() {
    StringBuilder res = new StringBuilder();
    res.append(getConstant());
    for (int i = 0; i < size(); ++i) {
      if (getVar(i).getIdx() >= 0) {
        res.append(" + (");
        res.append(getCoeff(i) + ")");
        res.append(" * ");
        res.append(getVar(i).getName());
      }
    }
    return res.toString();
  }
}
