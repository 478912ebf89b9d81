/*
 * Each test makes a fresh environment and model with logging off, builds a small conic, quadratic,
 * PSD or LMI model with a known optimum, and checks it through optimal; tearDown closes the
 * environment. free adds an unbounded continuous variable, cone adds a cone over the given
 * variables, and mat adds a 2 by 2 symmetric matrix.
 */
package copt;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConicTest
{
  /**
   * TOL bounds the error allowed on solved values; INF serves both as a free bound and as an
   * expected objective.
   */
  static final double INF = Consts.INFINITY, TOL = 1e-5;
  Envr env;
  Model model;

  @BeforeEach
  void setUp() throws CoptException
  {
    env = new Envr();
    model = env.createModel("conic");
    model.setIntParam("Logging", 0);
  }

  @AfterEach
  void tearDown() throws CoptException
  {
    env.close();
  }

  Var free(String name) throws CoptException
  {
    return model.addVar(-INF, INF, 0, Consts.CONTINUOUS, name);
  }

  /**
   * The variables go into a VarArray first, since the cone builder takes an array.
   */
  void cone(int type, Var... vars) throws CoptException
  {
    VarArray arr = new VarArray();
    for (Var v : vars) arr.pushBack(v);
    ConeBuilder b = new ConeBuilder();
    b.set(arr, type);
    model.addCone(b);
  }

  /**
   * Expects LpStatus 1 and objective obj, the bound equal to obj, and a gap of |best - bnd| /
   * best; e.g. best 5 and bnd 5 give gap 0.
   */
  void optimal(double obj) throws CoptException
  {
    model.solve();
    assertEquals(1, model.getIntAttr(IntAttr.LpStatus));
    assertEquals(obj, model.getDblAttr(DblAttr.LpObjVal), TOL);
    // CSDP's bound and the gap it gives
    double best = model.getDblAttr(DblAttr.BestObj), bnd = model.getDblAttr(DblAttr.BestBnd);
    assertEquals(obj, bnd, TOL);
    assertEquals(Math.abs(best - bnd) / best, model.getDblAttr(DblAttr.BestGap), 1e-12);
  }

  SymMatrix mat(double a, double b, double c) throws CoptException
  {
    // Lower-triangle entries (0,0), (1,0), (1,1), so mat(a, b, c) is [a b; b c].
    return model.addSparseMat(2, new int[] {0, 1, 1}, new int[] {0, 0, 1}, new double[] {a, b, c});
  }

  @Test
  void conesBoundNorms() throws CoptException
  {
    // t >= ||(x, y)|| with x = 3, y = 4; 2ab >= x^2
    Var t = free("t"), x = free("x"), y = free("y"), a = free("a"), b = free("b");
    model.addConstr(new Expr(x), Consts.EQUAL, 3, "x");
    model.addConstr(new Expr(y), Consts.EQUAL, 4, "y");
    cone(Consts.CONE_QUAD, t, x, y);
    cone(Consts.CONE_RQUAD, a, b, x);
    Expr obj = new Expr(t);
    obj.addTerm(a, 1);
    obj.addTerm(b, 1);
    model.setObjective(obj, Consts.MINIMIZE);
    // t is ||(3, 4)|| = 5, and 2ab >= 9 makes a + b least at a = b = 1.5 sqrt 2, adding 3 sqrt 2.
    optimal(5 + 3 * Math.sqrt(2));
    assertEquals(5, t.get("Value"), TOL);
    assertEquals(1.5 * Math.sqrt(2), a.get("Value"), TOL);
  }

  @Test
  void quadraticConstraintBoundsDisk() throws CoptException
  {
    Var x = free("x"), y = free("y");
    QuadExpr q = new QuadExpr();
    q.addTerm(x, x, 1);
    q.addTerm(y, y, 1);
    QConstrBuilder b = new QConstrBuilder();
    b.set(q, Consts.LESS_EQUAL, 1);
    QConstraint c = model.addQConstr(b, "disk");
    Expr obj = new Expr(x);
    obj.addTerm(y, 1);
    model.setObjective(obj, Consts.MAXIMIZE);
    // x + y is largest on the unit circle at x = y = sqrt 0.5, giving sqrt 2.
    optimal(Math.sqrt(2));
    assertEquals(Math.sqrt(0.5), y.get("Value"), TOL);
    // The test expects Slack 1 and Dual sqrt 0.5 at this optimum.
    assertEquals(1, c.get("Slack"), TOL);
    assertEquals(Math.sqrt(0.5), c.get("Dual"), TOL);
    // With one barrier iteration allowed, LpStatus 9 and an objective of -INF are expected.
    model.setIntParam(IntParam.BarIterLimit, 1);
    model.solve();
    assertEquals(9, model.getIntAttr(IntAttr.LpStatus));
    assertEquals(-INF, model.getDblAttr(DblAttr.LpObjVal));
  }

  @Test
  void quadraticRhsIsTheBuildersAndMoves() throws CoptException
  {
    // max x + y: x^2 + y^2 + 1 <= 3 gives 2, then <= 2 gives sqrt 2
    Var x = free("x"), y = free("y");
    QuadExpr q = new QuadExpr(1);
    q.addTerm(x, x, 1);
    q.addTerm(y, y, 1);
    QConstrBuilder b = new QConstrBuilder();
    b.set(q, Consts.LESS_EQUAL, 3);
    QConstraint c = model.addQConstr(b, "disk");
    Expr obj = new Expr(x);
    obj.addTerm(y, 1);
    model.setObjective(obj, Consts.MAXIMIZE);
    optimal(2);
    // getRhs returns the builder's 3, not the 2 that remains after the constant 1 is moved across.
    assertEquals(3, c.getRhs());
    // SetRhs is called on the native constraint directly and is read back at once.
    c.get().SetRhs(2);
    assertEquals(2, c.getRhs());
    optimal(Math.sqrt(2));
  }

  @Test
  void psdVariableGivesMinimalEigenvalue() throws CoptException
  {
    // t = <C, X> with trace X = 1: min t is the least eigenvalue 1 of C = [2 1; 1 2]
    PsdVar X = model.addPsdVar(2, "X");
    Var t = free("t");
    // <C, X> - t == 0 ties t to <C, X>.
    PsdExpr e = new PsdExpr(X, mat(2, 1, 2));
    e.addTerm(t, -1);
    PsdConstrBuilder b = new PsdConstrBuilder();
    b.set(e, Consts.EQUAL, 0);
    model.addPsdConstr(b, "t");
    // The builder is reused; the second set replaces the first, which was already added.
    b.set(new PsdExpr(X, mat(1, 0, 1)), Consts.EQUAL, 1);
    PsdConstraint trace = model.addPsdConstr(b, "trace");
    model.setObjective(new Expr(t), Consts.MINIMIZE);
    optimal(1);
    assertEquals(1, trace.get("Value"), TOL);
    // lower triangle, column by column
    double[] v = X.get("Value");
    assertEquals(3, v.length);
    // The optimum X is the outer product of (1, -1) / sqrt 2, [0.5 -0.5; -0.5 0.5], listed as
    // (0,0), (1,0), (1,1).
    assertArrayEquals(new double[] {0.5, -0.5, 0.5}, v, TOL);
  }

  @Test
  void lmiBoundsVariableAndRhsMovesIt() throws CoptException
  {
    // [x 1; 1 x] psd: min x = 1
    Var x = free("x");
    // x times the identity plus the constant [0 1; 1 0] gives [x 1; 1 x].
    LmiExpr e = new LmiExpr(x, mat(1, 0, 1));
    e.addConstant(new SymMatExpr(mat(0, 1, 0)));
    LmiConstraint c = model.addLmiConstr(e, "lmi");
    model.setObjective(new Expr(x), Consts.MINIMIZE);
    optimal(1);
    // the full matrix L(x)
    assertArrayEquals(new double[] {1, 1, 1, 1}, c.get("Slack"), TOL);
    // x I >= [2 -3; -3 2]: x >= 5
    c.setRhs(mat(2, -3, 2));
    optimal(5);
    // The slack [3 3; 3 3] equals 5I - [2 -3; -3 2], so the new matrix replaces the earlier
    // constant term.
    assertArrayEquals(new double[] {3, 3, 3, 3}, c.get("Slack"), TOL);
  }

  @Test
  void integerOrNonconvexConicModelFails() throws CoptException
  {
    Var x = free("x"), y = free("y");
    QuadExpr q = new QuadExpr();
    q.addTerm(x, x, 1);
    QConstrBuilder b = new QConstrBuilder();
    b.set(q, Consts.GREATER_EQUAL, 1);
    QConstraint c = model.addQConstr(b, "outside");
    // x^2 >= 1 bounds x away from a convex region, so solve fails; after removing it, an integer
    // variable beside a cone also makes solve fail.
    assertThrows(CoptException.class, model::solve);
    c.remove();
    model.addVar(0, 1, 0, Consts.INTEGER, "n");
    cone(Consts.CONE_QUAD, y, x);
    assertThrows(CoptException.class, model::solve);
  }
}
