/*
 * Tests building and editing models through the wrapper: variables and linear, quadratic, SOS,
 * indicator, cone, semidefinite and linear-matrix-inequality constraints. Each test adds elements,
 * reads back their attributes and names, and removes elements to check that later ones shift down
 * in index while removed ones report -1. Invalid input must raise CoptException, such as a wrong
 * sense, mismatched dimensions, a non-binary indicator variable or an element of another model.
 * Several tests also check that counts are unchanged after a refused call.
 */
package copt;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ModelTest
{
  /**
   * Each call creates a new environment, so models from different calls never share one.
   */
  private static Model model() throws CoptException
  {
    return new Envr().createModel("m");
  }

  /**
   * Copies the variables into a VarArray in the given order, the type ConeBuilder takes.
   */
  private static VarArray array(Var... vars)
  {
    VarArray a = new VarArray();
    for (Var v : vars) a.pushBack(v);
    return a;
  }

  @Test
  void variablesAndConstraintsReadBackAndRenumber() throws CoptException
  {
    Model m = model();
    Var x = m.addVar(0, 4, 1, Consts.CONTINUOUS, "x");
    // An empty name gets a default of C plus the column index, so y at index 1 becomes C1; rows
    // likewise get R plus their index, so c becomes R0.
    Var y = m.addVar(-1, Consts.INFINITY, 0, Consts.INTEGER, "");
    Var z = m.addVar(0, 1, 0, Consts.BINARY, "z");
    assertEquals("C1", y.getName());
    Expr e = new Expr(x, 2);
    e.addTerm(y, 3);
    e.addConstant(1);
    // The constant 1 in e moves to the right side, so bound 7 becomes 6, and with sense <= the
    // lower side is minus infinity.
    Constraint c = m.addConstr(e, Consts.LESS_EQUAL, 7, "");
    Constraint d = m.addConstr(new Expr(z), Consts.GREATER_EQUAL, 0.5, "d");
    assertEquals("R0", c.getName());
    assertEquals(6, c.get(DblInfo.UB));
    assertEquals(-Consts.INFINITY, c.get(DblInfo.LB));
    c.set(DblInfo.LB, -2);
    assertEquals(-2, c.get(DblInfo.LB));
    x.set(DblInfo.UB, 5);
    assertEquals(5, x.get(DblInfo.UB));
    assertEquals(1, x.get(DblInfo.Obj));
    x.setName("xx");
    assertEquals("xx", x.getName());
    assertEquals(Consts.INTEGER, y.getType());
    assertEquals(1, m.getIntAttr(IntAttr.IsMIP));
    y.setType(Consts.CONTINUOUS);
    // With y continuous, only z is counted, as a binary rather than an integer.
    assertEquals(1, m.getIntAttr(IntAttr.Bins));
    assertEquals(0, m.getIntAttr(IntAttr.Ints));
    // Elements counts nonzero coefficients: 2x and 3y in c, z in d.
    assertEquals(3, m.getIntAttr(IntAttr.Elems));
    // Nothing has been solved, so no value or basis status can be read.
    assertThrows(CoptException.class, () -> y.get(DblInfo.Value));
    assertThrows(CoptException.class, () -> y.getBasis());
    // Removing x sets its index to -1, shifts z from 2 to 1 and takes x's coefficient out of c,
    // leaving 2 elements.
    x.remove();
    assertEquals(-1, x.getIdx());
    assertEquals(1, z.getIdx());
    assertEquals(2, m.getIntAttr(IntAttr.Cols));
    assertEquals(2, m.getIntAttr(IntAttr.Elems));
    assertThrows(CoptException.class, () -> x.get(DblInfo.LB));
    c.remove();
    assertEquals(0, d.getIdx());
    assertEquals(1, m.getIntAttr(IntAttr.Rows));
    assertThrows(CoptException.class, () -> c.set(DblInfo.UB, 1));
  }

  @Test
  void columnPutsTheNewVariableIntoItsConstraints() throws CoptException
  {
    Envr env = new Envr();
    Model m = env.createModel("m");
    Var x = m.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    Constraint c1 = m.addConstr(new Expr(x), Consts.LESS_EQUAL, 1, "c1");
    // c2 starts empty, so its only coefficient comes from the column of y.
    Constraint c2 = m.addConstr(new Expr(), Consts.GREATER_EQUAL, 0, "c2");
    Column col = new Column();
    col.addTerm(c1, 2);
    col.addTerm(c2, -1);
    // The column places y with 2 in c1 and -1 in c2; with x in c1 that makes 3 elements.
    Var y = m.addVar(0, 1, 0, Consts.CONTINUOUS, col, "y");
    assertEquals(1, y.getIdx());
    assertEquals(3, m.getIntAttr(IntAttr.Elems));
    Column other = new Column();
    // A column that names a row of another model is refused.
    other.addTerm(env.createModel("o").addConstr(new Expr(), Consts.LESS_EQUAL, 0, "r"), 1);
    assertThrows(CoptException.class, () -> m.addVar(0, 1, 0, Consts.CONTINUOUS, other, "z"));
    // Once c2 is removed, a column still naming it is refused, and the column count stays at 2.
    c2.remove();
    assertThrows(CoptException.class, () -> m.addVar(0, 1, 0, Consts.CONTINUOUS, col, "z"));
    assertEquals(2, m.getIntAttr(IntAttr.Cols));
  }

  @Test
  void sosConstraintsAddAndRenumber() throws CoptException
  {
    Model m = model();
    Var a = m.addVar(0, 1, 0, Consts.CONTINUOUS, "a");
    Var b = m.addVar(0, 1, 0, Consts.CONTINUOUS, "b");
    // The same two variables can sit in several sets, with weights 1 and 2 giving their order in
    // each.
    Sos s = m.addSos(new Var[] {a, b}, new double[] {1, 2}, Consts.SOS_TYPE1);
    Sos t = m.addSos(new Var[] {a, b}, new double[] {1, 2}, Consts.SOS_TYPE2);
    SosArray arr = new SosArray();
    arr.pushBack(t);
    // The array returns the set that was pushed, so its index reads 1.
    assertEquals(1, arr.getSos(0).getIdx());
    assertEquals(2, m.getIntAttr(IntAttr.Soss));
    assertEquals(1, m.getIntAttr(IntAttr.IsMIP));
    // IIS membership cannot be read before computeIIS has run.
    assertThrows(CoptException.class, () -> t.getIIS());
    s.remove();
    assertEquals(-1, s.getIdx());
    assertEquals(0, t.getIdx());
    assertThrows(CoptException.class, () -> m.addSos(new Var[] {a, b}, new double[] {1, 2}, 3));
  }

  @Test
  void indicatorNeedsABinaryVariableAndASense() throws CoptException
  {
    Model m = model();
    Var b = m.addVar(0, 1, 0, Consts.BINARY, "b");
    Var x = m.addVar(0, 10, 0, Consts.CONTINUOUS, "x");
    GenConstrBuilder gb = new GenConstrBuilder();
    // With an empty right side, the indicator makes x <= 0 bind when b equals 1.
    gb.set(b, 1, new Expr(x), Consts.LESS_EQUAL);
    GenConstr g = m.addGenConstrIndicator(gb);
    GenConstrArray arr = new GenConstrArray();
    arr.pushBack(g);
    assertEquals(0, arr.getGenConstr(0).getIdx());
    assertEquals(1, m.getIntAttr(IntAttr.Indicators));
    // The builder is reused, and each set replaces its content: first a continuous indicator
    // variable, then a FREE sense, both refused.
    gb.set(x, 1, new Expr(x), Consts.LESS_EQUAL);
    assertThrows(CoptException.class, () -> m.addGenConstrIndicator(gb));
    gb.set(b, 1, new Expr(x), Consts.FREE);
    assertThrows(CoptException.class, () -> m.addGenConstrIndicator(gb));
    g.remove();
    assertEquals(-1, g.getIdx());
    assertEquals(0, m.getIntAttr(IntAttr.Indicators));
  }

  @Test
  void conesCheckTypeAndSize() throws CoptException
  {
    Model m = model();
    Var x = m.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    Var y = m.addVar(0, 1, 0, Consts.CONTINUOUS, "y");
    Var z = m.addVar(0, 1, 0, Consts.CONTINUOUS, "z");
    ConeBuilder cb = new ConeBuilder();
    // Two variables are accepted for a quadratic cone, but the same two in a rotated cone are
    // refused at the end.
    cb.set(array(x, y), Consts.CONE_QUAD);
    Cone c = m.addCone(cb);
    cb.set(array(x, y, z), Consts.CONE_RQUAD);
    Cone d = m.addCone(cb);
    ConeArray arr = new ConeArray();
    arr.pushBack(d);
    assertEquals(1, arr.getCone(0).getIdx());
    assertEquals(2, m.getIntAttr(IntAttr.Cones));
    // Removing c shifts d to index 0.
    c.remove();
    assertEquals(0, d.getIdx());
    cb.set(array(x, y), Consts.CONE_RQUAD);
    assertThrows(CoptException.class, () -> m.addCone(cb));
  }

  @Test
  void quadraticConstraintsReadBack() throws CoptException
  {
    Model m = model();
    Var x = m.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    Var y = m.addVar(0, 1, 0, Consts.CONTINUOUS, "y");
    QuadExpr q = new QuadExpr();
    // x*x and y*x are the two quadratic terms QElems counts; 3y is a linear part.
    q.addTerm(x, x, 1);
    q.addTerm(y, x, 2);
    q.addTerm(y, 3);
    QConstrBuilder qb = new QConstrBuilder();
    qb.set(q, Consts.GREATER_EQUAL, 4);
    QConstraint qc = m.addQConstr(qb, "q");
    QConstrArray arr = new QConstrArray();
    arr.pushBack(qc);
    assertEquals("q", arr.getQConstr(0).getName());
    assertEquals(Consts.GREATER_EQUAL, qc.getSense());
    assertEquals(2, m.getIntAttr(IntAttr.QElems));
    // Slack cannot be read before a solve, and Value cannot be set, so both throw.
    assertThrows(CoptException.class, () -> qc.get(DblInfo.Slack));
    assertThrows(CoptException.class, () -> qc.set(DblInfo.Value, 1));
    // FREE is refused as the sense of a quadratic constraint.
    qb.set(q, Consts.FREE, 4);
    assertThrows(CoptException.class, () -> m.addQConstr(qb, "bad"));
    qc.remove();
    assertEquals(0, m.getIntAttr(IntAttr.QConstrs));
  }

  @Test
  void semidefiniteVariablesMatricesAndConstraints() throws CoptException
  {
    Model m = model();
    // a is 3x3 with entries at (0,2) and (1,1); eye is the 2x2 identity.
    SymMatrix a = m.addSparseMat(3, new int[] {0, 1}, new int[] {2, 1}, new double[] {1, 1});
    SymMatrix eye = m.addSparseMat(2, new int[] {0, 1}, new int[] {0, 1}, new double[] {1, 1});
    assertEquals(3, a.getDim());
    assertEquals(1, eye.getIdx());
    PsdVar p = m.addPsdVar(2, "P");
    PsdVar q = m.addPsdVar(2, "");
    // A 2x2 symmetric variable has 2*3/2 = 3 distinct entries.
    assertEquals(3, p.getLen());
    PsdExpr pe = new PsdExpr(q, eye);
    PsdConstrBuilder pb = new PsdConstrBuilder();
    // setRange with 2 gives <eye, q> the bounds [-2, 0], as read back below.
    pb.setRange(pe, 2);
    PsdConstraint pc = m.addPsdConstr(pb, "tr");
    assertEquals(-2, pc.get(DblInfo.LB));
    assertEquals(0, pc.get(DblInfo.UB));
    pc.set(DblInfo.UB, 1);
    assertEquals(1, pc.get(DblInfo.UB));
    assertEquals(2, m.getIntAttr(IntAttr.SymMats));
    assertEquals(1, m.getIntAttr(IntAttr.PsdElems));
    assertThrows(CoptException.class, () -> p.get(DblInfo.Value));
    // Removing P shifts q to index 0 and leaves one semidefinite column.
    p.remove();
    assertEquals(0, q.getIdx());
    assertEquals(1, m.getIntAttr(IntAttr.PsdCols));
    // a is 3x3 while q is 2x2, so the constraint is refused.
    pb.set(new PsdExpr(q, a), Consts.EQUAL, 1);
    assertThrows(CoptException.class, () -> m.addPsdConstr(pb, "dims"));
    assertThrows(CoptException.class, () -> m.addPsdVar(0, "empty"));
  }

  @Test
  void lmiConstraintsReadBack() throws CoptException
  {
    Model m = model();
    Var x = m.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    SymMatrix a = m.addSparseMat(2, new int[] {0, 1}, new int[] {0, 1}, new double[] {1, 2});
    SymMatrix b = m.addSparseMat(3, new int[] {0}, new int[] {0}, new double[] {1});
    LmiExpr le = new LmiExpr(x, a);
    LmiConstraint lc = m.addLmiConstr(le, "lmi");
    // The dimension comes from a; the length reads 3, as for the 2x2 semidefinite variable above.
    assertEquals(2, lc.getDim());
    assertEquals(3, lc.getLen());
    assertEquals("lmi", lc.getName());
    lc.setRhs(a);
    assertThrows(CoptException.class, () -> lc.get(DblInfo.Slack));
    // An expression with no terms is refused, and so is one that mixes a 2x2 and a 3x3 matrix.
    assertThrows(CoptException.class, () -> m.addLmiConstr(new LmiExpr(), "none"));
    le.addTerm(x, b);
    assertThrows(CoptException.class, () -> m.addLmiConstr(le, "mixed"));
    assertEquals(1, m.getIntAttr(IntAttr.LmiConstrs));
    lc.remove();
    assertEquals(-1, lc.getIdx());
    assertEquals(0, m.getIntAttr(IntAttr.LmiConstrs));
  }

  @Test
  void elementsOfAnotherModelAreRefused() throws CoptException
  {
    // Both models share one environment, yet m still refuses x from model o.
    Envr env = new Envr();
    Model m = env.createModel("m");
    Var x = env.createModel("o").addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    assertThrows(CoptException.class, () -> m.addConstr(new Expr(x), Consts.EQUAL, 1, "c"));
    assertThrows(CoptException.class, () -> m.setObjective(new Expr(x), Consts.MINIMIZE));
    assertThrows(CoptException.class, () -> m.addSos(new Var[] {x}, new double[] {1}, Consts.SOS_TYPE1));
    assertEquals(0, m.getIntAttr(IntAttr.Rows));
  }

  @Test
  void namesSensesAndDimensionsAreChecked() throws CoptException
  {
    Model m = model();
    Var x = m.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    m.setIntParam(IntParam.Logging, 0);
    m.setDblParam(DblParam.TimeLimit, 10);
    Expr obj = new Expr(x, 2);
    obj.addConstant(5);
    m.setObjective(obj, Consts.MAXIMIZE);
    // Maximization reads as ObjSense -1; the objective's constant 5 goes to ObjConst and 2 becomes
    // x's objective coefficient.
    assertEquals(-1, m.getIntAttr(IntAttr.ObjSense));
    assertEquals(5, m.getDblAttr(DblAttr.ObjConst));
    assertEquals(2, x.get(DblInfo.Obj));
    // A name of the wrong type is refused, and so is an unknown name, for parameters and
    // attributes alike.
    assertThrows(CoptException.class, () -> m.setIntParam(DblParam.TimeLimit, 1));
    assertThrows(CoptException.class, () -> m.setDblParam("NoSuchParam", 1));
    assertThrows(CoptException.class, () -> m.getIntAttr("NoSuchAttr"));
    assertThrows(CoptException.class, () -> m.getDblAttr(IntAttr.Cols));
    assertThrows(CoptException.class, () -> x.get(DblInfo.Slack));
    // RANGE is refused as a sense when only one right-hand side is given.
    assertThrows(CoptException.class, () -> m.addConstr(new Expr(x), Consts.RANGE, 1, "c"));
    assertThrows(CoptException.class, () -> m.setObjective(obj, 0));
    assertThrows(CoptException.class, () -> x.setType('X'));
    // Index 2 is out of range for dimension 2 and -1 is negative; both are refused.
    assertThrows(CoptException.class, () -> m.addSparseMat(2, new int[] {2}, new int[] {0}, new double[] {1}));
    assertThrows(CoptException.class, () -> m.addSparseMat(2, new int[] {0}, new int[] {-1}, new double[] {1}));
  }
}
