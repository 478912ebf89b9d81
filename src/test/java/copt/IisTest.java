/*
 * Tests computing an irreducible infeasible subsystem on small infeasible models built with
 * SolveTest's helpers. After computeIIS, per-element flags report whether each variable bound, row
 * side, SOS set or indicator belongs to the subsystem, and model attributes count the members.
 * Tests check that elements with no part in the conflict are left out, such as an unrelated row, a
 * second set or an indicator. The subsystem is recomputed after the model changes, and a feasible
 * model makes computeIIS throw.
 */
package copt;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IisTest
{
  @Test
  void iisOfAnInfeasibleLp() throws CoptException
  {
    Model m = SolveTest.model();
    Var x = m.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
    Var y = m.addVar(0, 2, 0, Consts.CONTINUOUS, "y");
    Var z = m.addVar(0, 9, 0, Consts.CONTINUOUS, "z");
    // x + y >= 5 cannot hold with x <= 1 and y <= 2, which allow at most 3, so the upper bounds of
    // x and y and the lower side of need form the subsystem; z's row is feasible on its own.
    Constraint need = m.addConstr(SolveTest.sum(new Var[] {x, y}, 1, 1), Consts.GREATER_EQUAL, 5, "need");
    Constraint fix = m.addConstr(new Expr(z), Consts.EQUAL, 3, "fix");
    m.computeIIS();
    assertEquals(1, m.getIntAttr(IntAttr.HasIIS));
    assertEquals(1, x.getUpperIIS());
    assertEquals(1, y.getUpperIIS());
    assertEquals(0, x.getLowerIIS());
    assertEquals(0, z.getUpperIIS());
    assertEquals(1, need.getLowerIIS());
    assertEquals(0, need.getUpperIIS());
    assertEquals(0, fix.getLowerIIS());
    assertEquals(2, m.getIntAttr(IntAttr.IISCols));
    assertEquals(1, m.getIntAttr(IntAttr.IISRows));
    // Fixing z's row at 10 against z <= 9 and removing need moves the conflict to fix and z's
    // upper bound, which frees x.
    fix.set(DblInfo.LB, 10);
    fix.set(DblInfo.UB, 10);
    need.remove();
    m.computeIIS();
    assertEquals(1, fix.getLowerIIS());
    assertEquals(1, fix.getUpperIIS());
    assertEquals(1, z.getUpperIIS());
    assertEquals(0, x.getUpperIIS());
  }

  @Test
  void iisThroughSosAndIndicator() throws CoptException
  {
    Model m = SolveTest.model();
    Var[] v = SolveTest.box(m);
    Var b = m.addVar(1, 1, 0, Consts.BINARY, "b");
    // At most one of v0, v1 may be nonzero, each capped at 5, so v0 + v1 >= 6 fails; the indicator
    // only asks v2 >= 0 when b = 1 and plays no part.
    Sos sos = m.addSos(new Var[] {v[0], v[1]}, new double[] {1, 2}, Consts.SOS_TYPE1);
    m.addConstr(SolveTest.sum(v, 1, 1, 0), Consts.GREATER_EQUAL, 6, "two");
    GenConstrBuilder g = new GenConstrBuilder();
    g.set(b, 1, new Expr(v[2]), Consts.GREATER_EQUAL);
    GenConstr ind = m.addGenConstrIndicator(g);
    m.computeIIS();
    assertEquals(1, sos.getIIS());
    assertEquals(0, ind.getIIS());
    assertEquals(1, m.getIntAttr(IntAttr.IISSOSs));
    assertEquals(0, m.getIntAttr(IntAttr.IISIndicators));
    // Only v0's upper bound is in the conflict, not its lower bound.
    assertEquals(1, v[0].getUpperIIS());
    assertEquals(0, v[0].getLowerIIS());
  }

  @Test
  void iisBesideASecondSos() throws CoptException
  {
    // s1 and the upper bounds of x0, x1 keep x0 + x1 <= 1 < 1.5; s2 and the indicator play no part
    Model m = SolveTest.model();
    Var[] x = new Var[4];
    // x0 and x1 are capped at 1, x2 and x3 at 5.
    for (int i = 0; i < 4; i++) x[i] = m.addVar(0, i < 2 ? 1 : 5, 0, Consts.CONTINUOUS, "x" + i);
    Var b = m.addVar(0, 1, 0, Consts.BINARY, "b");
    Sos s1 = m.addSos(new Var[] {x[0], x[1]}, new double[] {1, 2}, Consts.SOS_TYPE1);
    Sos s2 = m.addSos(new Var[] {x[2], x[3]}, new double[] {1, 2}, Consts.SOS_TYPE1);
    GenConstrBuilder g = new GenConstrBuilder();
    Expr e = new Expr(x[2]);
    e.addConstant(-1);
    g.set(b, 1, e, Consts.LESS_EQUAL);
    m.addGenConstrIndicator(g);
    // Row c needs x0 + x1 >= 1.5; row d has room to spare and is not counted, since IISRows stays
    // 1.
    Constraint c = m.addConstr(SolveTest.sum(x, 1, 1, 0, 0), Consts.GREATER_EQUAL, 1.5, "c");
    m.addConstr(SolveTest.sum(x, 0, 0, 1, 1), Consts.LESS_EQUAL, 8, "d");
    m.computeIIS();
    assertEquals(1, s1.getIIS());
    assertEquals(0, s2.getIIS());
    assertEquals(1, x[0].getUpperIIS());
    assertEquals(1, x[1].getUpperIIS());
    assertEquals(1, c.getLowerIIS());
    assertEquals(2, m.getIntAttr(IntAttr.IISCols));
    assertEquals(1, m.getIntAttr(IntAttr.IISRows));
    assertEquals(1, m.getIntAttr(IntAttr.IISSOSs));
    assertEquals(0, m.getIntAttr(IntAttr.IISIndicators));
  }

  @Test
  void iisKeepsNoBoundThatSosOrIndicatorLeaveFree() throws CoptException
  {
    // one of p, q must be 0 against their lower bounds; their upper bounds play no part
    Model m = SolveTest.model();
    // No row is added: the set and the two lower bounds alone make the model infeasible, and the
    // subsystem found is reported as minimal.
    Var p = m.addVar(1, 4, 1, Consts.CONTINUOUS, "p");
    Var q = m.addVar(1, 4, 1, Consts.CONTINUOUS, "q");
    Sos sos = m.addSos(new Var[] {p, q}, new double[] {1, 2}, Consts.SOS_TYPE1);
    m.computeIIS();
    assertEquals(1, sos.getIIS());
    assertEquals(1, p.getLowerIIS());
    assertEquals(1, q.getLowerIIS());
    assertEquals(0, p.getUpperIIS());
    assertEquals(0, q.getUpperIIS());
    assertEquals(1, m.getIntAttr(IntAttr.IsMinIIS));
    // b = 1 needs x >= 5 against x <= 2; y's row plays no part
    m = SolveTest.model();
    Var b = m.addVar(0, 1, 0, Consts.BINARY, "b");
    Var x = m.addVar(0, 2, 0, Consts.CONTINUOUS, "x");
    Var y = m.addVar(0, 10, 0, Consts.CONTINUOUS, "y");
    GenConstrBuilder g = new GenConstrBuilder();
    Expr e = new Expr(x);
    // The indicator's expression is x - 5 >= 0, that is x >= 5 whenever b = 1.
    e.addConstant(-5);
    g.set(b, 1, e, Consts.GREATER_EQUAL);
    GenConstr ind = m.addGenConstrIndicator(g);
    Constraint cb = m.addConstr(new Expr(b), Consts.GREATER_EQUAL, 1, "cb");
    Constraint cy = m.addConstr(new Expr(y), Consts.LESS_EQUAL, 4, "cy");
    m.computeIIS();
    assertEquals(1, ind.getIIS());
    assertEquals(1, cb.getLowerIIS());
    assertEquals(0, cy.getUpperIIS());
    assertEquals(1, x.getUpperIIS());
    // Only x counts as a column; b's bounds are not counted, because cb's lower side already
    // forces b to 1.
    assertEquals(1, m.getIntAttr(IntAttr.IISCols));
    assertEquals(1, m.getIntAttr(IntAttr.IsMinIIS));
  }

  @Test
  void feasibleModelHasNoIis() throws CoptException
  {
    Model m = SolveTest.model();
    SolveTest.box(m);
    // computeIIS on a feasible model throws, with a message that mentions feasibility.
    CoptException e = assertThrows(CoptException.class, m::computeIIS);
    assertTrue(e.getMessage().contains("feasible"));
  }
}
