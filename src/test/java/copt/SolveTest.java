/*
 * Tests solving through the wrapper, and holds builders that IisTest reuses: model with logging
 * off, sum for weighted sums, lp and box for small models, rows for lists of constraints. Tests
 * check optimal LP values, duals, reduced costs and basis status, MIP results under gap and node
 * limits, and SOS and indicator solutions. They also check infeasible and unbounded statuses,
 * testing the Farkas dual and the primal ray by the inequalities those rays must meet rather than
 * by fixed numbers. The last test routes log lines through a LogCallback and checks that turning
 * logging off silences them.
 */
package copt;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SolveTest
{
  static Model model() throws CoptException
  {
    Model m = new Envr().createModel("m");
    m.setIntParam(IntParam.Logging, 0);
    return m;
  }

  /**
   * The i-th coefficient goes with the i-th variable, so callers pass one coefficient per
   * variable.
   */
  static Expr sum(Var[] vars, double... coefs)
  {
    Expr e = new Expr();
    e.addTerms(vars, coefs);
    return e;
  }

  // max 3x + 2y: c1 x + y <= 4, c2 x + 3y <= 7, x <= 3; optimum x = 3, y = 1, objective 11
  static Var[] lp(Model m, Constraint[] c) throws CoptException
  {
    // x's bound 3 binds at the optimum; y's bound 10 never does.
    Var[] v = {m.addVar(0, 3, 0, Consts.CONTINUOUS, "x"), m.addVar(0, 10, 0, Consts.CONTINUOUS, "y")};
    c[0] = m.addConstr(sum(v, 1, 1), Consts.LESS_EQUAL, 4, "c1");
    c[1] = m.addConstr(sum(v, 1, 3), Consts.LESS_EQUAL, 7, "c2");
    m.setObjective(sum(v, 3, 2), Consts.MAXIMIZE);
    return v;
  }

  @Test
  void lpGivesValuesDualsBasisAndMps() throws CoptException
  {
    Model m = model();
    Constraint[] c = new Constraint[2];
    Var[] v = lp(m, c);
    m.setIntParam(IntParam.Presolve, 0);
    m.setDblParam(DblParam.FeasTol, 1e-7);
    m.solve();
    assertEquals(1, m.getIntAttr(IntAttr.LpStatus));
    assertEquals(1, m.getIntAttr(IntAttr.HasBasis));
    assertEquals(0, m.getIntAttr(IntAttr.IsMIP));
    assertEquals(11, m.getDblAttr(DblAttr.LpObjVal), 1e-9);
    assertEquals(3, v[0].get(DblInfo.Value), 1e-9);
    assertEquals(1, v[1].get(DblInfo.Value), 1e-9);
    // x's reduced cost is its objective 3 less c1's dual 2; Slack reads the row activity here, 3 +
    // 1 = 4 for c1 at its upper side and 3 + 3 = 6 for c2, below 7, basic and with dual 0.
    assertEquals(1, v[0].get(DblInfo.RedCost), 1e-9);
    assertEquals(Consts.BASIS_UPPER, v[0].getBasis());
    assertEquals(Consts.BASIS_BASIC, v[1].getBasis());
    assertEquals(4, c[0].get(DblInfo.Slack), 1e-9);
    assertEquals(2, c[0].get(DblInfo.Dual), 1e-9);
    assertEquals(Consts.BASIS_UPPER, c[0].getBasis());
    assertEquals(6, c[1].get(DblInfo.Slack), 1e-9);
    assertEquals(0, c[1].get(DblInfo.Dual), 1e-9);
    assertEquals(Consts.BASIS_BASIC, c[1].getBasis());
    // writeMpsStr returns a buffer whose text must hold the COLUMNS section and the row name c2.
    String mps = m.writeMpsStr().getData();
    assertTrue(mps.contains("COLUMNS") && mps.contains("c2"), mps);
  }

  @Test
  void mpsOfAMaximizationSaysMax() throws CoptException
  {
    Model m = model();
    Var[] v = lp(m, new Constraint[2]);
    String mps = m.writeMpsStr().getData();
    // Maximization is written as an OBJSENSE section just before ROWS; for minimization the
    // section is left out.
    assertTrue(mps.contains("OBJSENSE\n    MAX\nROWS\n"), mps);
    m.setObjective(sum(v, 3, 2), Consts.MINIMIZE);
    assertFalse(m.writeMpsStr().getData().contains("OBJSENSE"));
  }

  @Test
  void integerModelByBranchAndBound() throws CoptException
  {
    Model m = model();
    Var[] b = new Var[6];
    for (int i = 0; i < 6; i++) b[i] = m.addVar(0, 1, 0, Consts.BINARY, "b" + i);
    Var y = m.addVar(0, 10, 0, Consts.INTEGER, "y");
    // Only the 15.5 capacity binds; y reaches 3 because 2y <= 7, and the items add 28, for example
    // b0, b1 and b3 with weight 15, for 31 in all.
    Constraint w = m.addConstr(sum(b, 5, 7, 4, 3, 6, 8), Consts.LESS_EQUAL, 15.5, "w");
    m.addConstr(new Expr(y, 2), Consts.LESS_EQUAL, 7, "h");
    Expr obj = sum(b, 10, 13, 7, 5, 9, 14);
    obj.addTerm(y, 1);
    m.setObjective(obj, Consts.MAXIMIZE);
    m.solve();
    assertEquals(1, m.getIntAttr(IntAttr.MipStatus));
    assertEquals(31, m.getDblAttr(DblAttr.BestObj), 1e-9);
    assertEquals(3, y.get(DblInfo.Value), 1e-9);
    assertEquals(1, b[1].get(DblInfo.Value), 1e-9);
    assertEquals(0, b[5].get(DblInfo.Value), 1e-9);
    // A MIP solution has no reduced costs or duals.
    assertThrows(CoptException.class, () -> y.get(DblInfo.RedCost));
    assertThrows(CoptException.class, () -> w.get(DblInfo.Dual));
    // stopped at the gap: GLPK's bound 32 (32.625 rounded, the objective being integral)
    m.setDblParam(DblParam.RelGap, 0.05);
    m.solve();
    assertEquals(31, m.getDblAttr(DblAttr.BestObj), 1e-9);
    assertEquals(32, m.getDblAttr(DblAttr.BestBnd), 1e-9);
    // Gap = (32 - 31) / 31 = 1/31, about 0.032, under the 0.05 limit.
    assertEquals(1.0 / 31, m.getDblAttr(DblAttr.BestGap), 1e-9);
    // The 0.05 gap limit stays in force when the node limit is added.
    m.setIntParam(IntParam.NodeLimit, 1);
    m.solve();
    assertEquals(6, m.getIntAttr(IntAttr.MipStatus));
    assertEquals(1, m.getIntAttr(IntAttr.NodeCnt));
  }

  // max x + 2y + 3z over [0, 5]^3
  static Var[] box(Model m) throws CoptException
  {
    Var[] v = new Var[3];
    for (int i = 0; i < 3; i++) v[i] = m.addVar(0, 5, 0, Consts.CONTINUOUS, "v" + i);
    m.setObjective(sum(v, 1, 2, 3), Consts.MAXIMIZE);
    return v;
  }

  @Test
  void sosAllowsOneNonzero() throws CoptException
  {
    Model m = model();
    Var[] v = box(m);
    // Only one of the three may be nonzero, each at most 5, so v2 = 5 is the best single choice,
    // giving 15.
    m.addSos(v, new double[] {1, 2, 3}, Consts.SOS_TYPE1);
    m.solve();
    assertEquals(15, m.getDblAttr(DblAttr.BestObj), 1e-9);
    assertEquals(0, v[1].get(DblInfo.Value), 1e-9);
    // With v2 unbounded the objective is unbounded, and solve throws.
    v[2].set(DblInfo.UB, Consts.INFINITY);
    assertThrows(CoptException.class, m::solve);
  }

  @Test
  void indicatorBindsWhenItsVariableIsSet() throws CoptException
  {
    Model m = model();
    Var[] v = box(m);
    Var b = m.addVar(0, 1, 0, Consts.BINARY, "b");
    Expr obj = sum(v, 1, 2, 3);
    // Setting b = 1 earns 25 but caps v0 + v1 + v2 at 2, best spent on v2 for 25 + 6 = 31, which
    // beats 5 + 10 + 15 = 30 with b = 0.
    obj.addTerm(b, 25);
    m.setObjective(obj, Consts.MAXIMIZE);
    GenConstrBuilder g = new GenConstrBuilder();
    Expr e = sum(v, 1, 1, 1);
    e.addConstant(-2);
    g.set(b, 1, e, Consts.LESS_EQUAL);
    m.addGenConstrIndicator(g);
    m.solve();
    assertEquals(31, m.getDblAttr(DblAttr.BestObj), 1e-9);
    assertEquals(2, v[2].get(DblInfo.Value), 1e-9);
    // Unbounding v0 makes the objective unbounded with b = 0, and solve throws.
    v[0].set(DblInfo.UB, Consts.INFINITY);
    assertThrows(CoptException.class, m::solve);
  }

  @Test
  void statusesOfInfeasibleAndUnboundedModels() throws CoptException
  {
    Model m = model();
    Var x = m.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    Constraint c = m.addConstr(new Expr(x), Consts.GREATER_EQUAL, 2, "c");
    m.setObjective(new Expr(x), Consts.MAXIMIZE);
    m.solve();
    // x <= 1 against x >= 2 gives status 2 and no values; removing c and unbounding x then gives
    // status 3.
    assertEquals(2, m.getIntAttr(IntAttr.LpStatus));
    assertThrows(CoptException.class, () -> x.get(DblInfo.Value));
    c.remove();
    x.set(DblInfo.UB, Consts.INFINITY);
    m.solve();
    assertEquals(3, m.getIntAttr(IntAttr.LpStatus));
  }

  static Constraint[] rows(Model m, Var[] v, double[][] a, char[] sense, double[] rhs) throws CoptException
  {
    Constraint[] c = new Constraint[a.length];
    for (int r = 0; r < a.length; r++) c[r] = m.addConstr(sum(v, a[r]), sense[r], rhs[r], "r" + r);
    return c;
  }

  // x + y >= 5 and x <= 1 as rows, y <= 2 as a bound: y_r takes row r's lower side when positive,
  // its upper side when negative, and max (sum y_r row_r) over the bounds < sum y_r side_r
  @Test
  void farkasDualProvesInfeasibility() throws CoptException
  {
    Model m = model();
    Var[] v = {m.addVar(0, Consts.INFINITY, 0, Consts.CONTINUOUS, "x"), m.addVar(0, 2, 0, Consts.CONTINUOUS, "y")};
    double[][] a = {{1, 1}, {1, 0}};
    Constraint[] c = rows(m, v, a, new char[] {Consts.GREATER_EQUAL, Consts.LESS_EQUAL}, new double[] {5, 1});
    m.setObjective(sum(v, 1, 1), Consts.MAXIMIZE);
    m.solve();
    // Without ReqFarkasRay no Farkas dual is kept, and reading one fails with the same error code
    // as reading x's value.
    assertEquals(0, m.getIntAttr(IntAttr.HasDualFarkas));
    assertEquals(assertThrows(CoptException.class, () -> v[0].get(DblInfo.Value)).getCode(),
                 assertThrows(CoptException.class, () -> c[0].get(DblInfo.DualFarkas)).getCode());
    m.setIntParam(IntParam.ReqFarkasRay, 1);
    m.solve();
    assertEquals(2, m.getIntAttr(IntAttr.LpStatus));
    assertEquals(1, m.getIntAttr(IntAttr.HasDualFarkas));
    // side sums y_r times the chosen side of row r, and g collects the combined coefficients sum
    // y_r a_r.
    double side = 0, max = 0;
    double[] g = new double[2];
    for (int r = 0; r < 2; r++)
    {
      double y = c[r].get(DblInfo.DualFarkas);
      double s = y == 0 ? 0 : c[r].get(y > 0 ? DblInfo.LB : DblInfo.UB);
      assertTrue(Math.abs(s) < Consts.INFINITY);
      side += y * s;
      for (int j = 0; j < 2; j++) g[j] += y * a[r][j];
    }
    for (int j = 0; j < 2; j++)
    {
      // Each g_j x_j is maximized over x_j's bounds: the upper one when g_j is positive, the lower
      // one when negative, 0 when g_j is about zero. For y = (1, -1): side = 5 - 1 = 4, g = (0,
      // 1), max = 2 < 4.
      double b = Math.abs(g[j]) < 1e-9 ? 0 : v[j].get(g[j] > 0 ? DblInfo.UB : DblInfo.LB);
      assertTrue(Math.abs(b) < Consts.INFINITY);
      max += g[j] * b;
    }
    assertTrue(max < side - 1e-6, max + " < " + side);
  }

  // max x + y: x - y <= 1, y - 2x <= 2, x + y + z = 3 with z <= 4 (ray (1, 1, -2), for one)
  @Test
  void primalRayOfAnUnboundedLp() throws CoptException
  {
    Model m = model();
    Var[] v = {m.addVar(0, Consts.INFINITY, 0, Consts.CONTINUOUS, "x"),
               m.addVar(0, Consts.INFINITY, 0, Consts.CONTINUOUS, "y"),
               m.addVar(-Consts.INFINITY, 4, 0, Consts.CONTINUOUS, "z")};
    double[][] a = {{1, -1, 0}, {-2, 1, 0}, {1, 1, 1}};
    char[] sense = {Consts.LESS_EQUAL, Consts.LESS_EQUAL, Consts.EQUAL};
    Constraint[] c = rows(m, v, a, sense, new double[] {1, 2, 3});
    m.setObjective(sum(v, 1, 1, 0), Consts.MAXIMIZE);
    m.setIntParam(IntParam.ReqFarkasRay, 1);
    m.solve();
    assertEquals(3, m.getIntAttr(IntAttr.LpStatus));
    assertEquals(1, m.getIntAttr(IntAttr.HasPrimalRay));
    assertEquals(0, m.getIntAttr(IntAttr.HasDualFarkas));
    double[] d = new double[3];
    for (int j = 0; j < 3; j++)
    {
      // The ray may not lower a variable with a finite lower bound or raise one with a finite
      // upper bound.
      d[j] = v[j].get(DblInfo.PrimalRay);
      assertTrue(v[j].get(DblInfo.LB) <= -Consts.INFINITY || d[j] >= -1e-9);
      assertTrue(v[j].get(DblInfo.UB) >= Consts.INFINITY || d[j] <= 1e-9);
    }
    for (int r = 0; r < 3; r++)
    {
      // a·d may not push a row past a finite side; for d = (1, 1, -2) the rows give 0, -1 and 0.
      double ad = a[r][0] * d[0] + a[r][1] * d[1] + a[r][2] * d[2];
      assertTrue(c[r].get(DblInfo.LB) <= -Consts.INFINITY || ad >= -1e-9, "row " + r);
      assertTrue(c[r].get(DblInfo.UB) >= Consts.INFINITY || ad <= 1e-9, "row " + r);
    }
    // The ray must increase the objective x + y.
    assertTrue(d[0] + d[1] > 1e-6);
  }

  /**
   * Collects, in order, each log line passed to Display.
   */
  static class Lines extends LogCallback
  {
    List<String> lines = new ArrayList<>();

    public void Display(String msg)
    {
      lines.add(msg);
    }
  }

  @Test
  void logLinesReachTheLogCallback() throws CoptException
  {
    Lines log = new Lines();
    // The environment is built around the callback, so the solver log lands in log.lines.
    Model m = new Envr(CoptJniWrapper.CreateEnvr(log)).createModel("m");
    lp(m, new Constraint[2]);
    m.solve();
    String all = String.join("\n", log.lines);
    assertTrue(all.contains("2 rows, 2 columns") && all.contains("optimal") && all.contains(": 11"), all);
    log.lines.clear();
    // Logging 0 must silence the callback entirely.
    m.setIntParam(IntParam.Logging, 0);
    m.solve();
    assertEquals(new ArrayList<String>(), log.lines);
  }
}
