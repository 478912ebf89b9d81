/*
 * Solves a three-item binary knapsack with callbacks that add lazy constraints and user cuts, read
 * candidate and relaxation values, load a solution and interrupt. Cb logs the context of each call
 * and keeps any CoptException thrown by run, so solve can assert that none happened. The knapsack
 * method must run before building any Cb or builder arrays, because it fills v and creates the
 * environment.
 */
package copt;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CallbackTest
{
  abstract static class Cb extends CallbackBase
  {
    List<Integer> wheres = new ArrayList<>();
    CoptException error;

    abstract void run() throws CoptException;

    /**
     * callback declares no exceptions, so only a CoptException from run is caught and stored in
     * error.
     */
    public void callback()
    {
      // The context is logged before run, so calls whose run throws are still counted.
      wheres.add(where());
      try
      {
        run();
      }
      catch (CoptException e)
      {
        error = e;
      }
    }
  }

  Var[] v;

  // max 5x + 4y + 3z over binaries, 2x + 3y + 4z <= 5.5: optimum 9 (x, y); with x + y <= 1: 5 (x)
  // (the model comes first: its Envr loads the native library that CallbackBase needs)
  Model knapsack() throws CoptException
  {
    Model m = SolveTest.model();
    v = new Var[3];
    for (int i = 0; i < 3; i++) v[i] = m.addVar(0, 1, 0, Consts.BINARY, "v" + i);
    m.addConstr(SolveTest.sum(v, 2, 3, 4), Consts.LESS_EQUAL, 5.5, "w");
    m.setObjective(SolveTest.sum(v, 5, 4, 3), Consts.MAXIMIZE);
    return m;
  }

  static Model solve(Model m, Cb cb, int ctx) throws CoptException
  {
    // The callback must be registered before solve; the contexts are passed as or-ed bits.
    m.setCallback(cb, ctx);
    m.solve();
    assertNull(cb.error);
    return m;
  }

  /**
   * Each pair of indexes p gives v[p[0]] + v[p[1]] <= rhs, one builder per pair.
   */
  ConstrBuilderArray builders(double rhs, int[]... pairs)
  {
    ConstrBuilderArray a = new ConstrBuilderArray();
    for (int[] p : pairs)
    {
      ConstrBuilder b = new ConstrBuilder();
      b.set(SolveTest.sum(new Var[] {v[p[0]], v[p[1]]}, 1, 1), Consts.LESS_EQUAL, rhs);
      a.pushBack(b);
    }
    return a;
  }

  @Test
  void lazyConstraintChangesTheOptimum() throws CoptException
  {
    Model m = knapsack();
    Cb cb = new Cb()
    {
      void run() throws CoptException
      {
        // Two binaries sum to 0, 1 or 2, so 1.5 separates "both chosen" from the rest despite
        // small numerical noise.
        if (getSolution(v[0]) + getSolution(v[1]) > 1.5)
          addLazyConstr(SolveTest.sum(new Var[] {v[0], v[1]}, 1, 1), Consts.LESS_EQUAL, 1);
      }
    };
    solve(m, cb, Consts.CBCONTEXT_MIPSOL);
    assertEquals(5, m.getDblAttr(DblAttr.BestObj), 1e-9);
    // With x + y <= 1 the optimum 5 takes x alone, so y is 0.
    assertEquals(0, v[1].get(DblInfo.Value), 1e-9);
  }

  @Test
  void cutsAndLazyConstraintsFromBuilders() throws CoptException
  {
    List<double[]> relaxed = new ArrayList<>();
    Model m = knapsack();
    Cb cb = new Cb()
    {
      void run() throws CoptException
      {
        // Every candidate gets the lazy x + y <= 1; in relaxation calls each solution is logged,
        // and only the first adds the cuts x + z <= 1 and y + z <= 1, since ArrayList.add always
        // returns true.
        if (where() == Consts.CBCONTEXT_MIPSOL) addLazyConstrs(builders(1, new int[] {0, 1}));
        else if (relaxed.add(getRelaxSol()) && relaxed.size() == 1)
          addUserCuts(builders(1, new int[] {0, 2}, new int[] {1, 2}));
      }
    };
    solve(m, cb, Consts.CBCONTEXT_MIPSOL | Consts.CBCONTEXT_MIPRELAX);
    assertEquals(5, m.getDblAttr(DblAttr.BestObj), 1e-9);
    assertTrue(relaxed.size() > 1);
    // Every relaxation after the first must respect the cut x + z <= 1 within 1e-6.
    for (double[] r : relaxed.subList(1, relaxed.size())) assertTrue(r[0] + r[2] <= 1 + 1e-6);
  }

  @Test
  void onlyAskedContextsWithTheirValues() throws CoptException
  {
    Model m = knapsack();
    Cb cb = new Cb()
    {
      void run() throws CoptException
      {
        boolean sol = where() == Consts.CBCONTEXT_MIPSOL;
        double[] x = sol ? getSolution() : getRelaxSol();
        assertEquals(3, x.length);
        double obj = 5 * x[0] + 4 * x[1] + 3 * x[2];
        assertEquals(obj, getDblInfo(sol ? CbInfo.MipCandObj : CbInfo.RelaxSolObj), 1e-9);
        // Reading the data of the other context fails with code 10, and an unknown info name also
        // throws.
        CoptException e = assertThrows(CoptException.class, () -> { if (sol) getRelaxSol(); else getSolution(); });
        assertEquals(10, e.getCode());
        assertThrows(CoptException.class, () -> getDblInfo("NoSuchInfo"));
      }
    };
    solve(m, cb, Consts.CBCONTEXT_MIPSOL | Consts.CBCONTEXT_MIPNODE);
    assertEquals(9, m.getDblAttr(DblAttr.BestObj), 1e-9);
    assertTrue(cb.wheres.contains(Consts.CBCONTEXT_MIPSOL) && cb.wheres.contains(Consts.CBCONTEXT_MIPNODE));
    assertFalse(cb.wheres.contains(Consts.CBCONTEXT_MIPRELAX));
    // After the solve, outside any callback, getSolution fails with code 10 as well.
    assertEquals(10, assertThrows(CoptException.class, cb::getSolution).getCode());
  }

  @Test
  void loadedSolutionThenInterrupt() throws CoptException
  {
    double[] loaded = new double[1];
    Model m = knapsack();
    Cb cb = new Cb()
    {
      void run() throws CoptException
      {
        setSolution(v, new double[] {1, 0, 0});
        // The staged point x = 1 is not an incumbent until loadSolution, which returns its
        // objective 5.
        assertEquals(0, getIntInfo(CbInfo.HasIncumbent));
        loaded[0] = loadSolution();
        assertEquals(1, getIntInfo(CbInfo.HasIncumbent));
        assertEquals(5, getDblInfo(CbInfo.BestObj), 1e-9);
        assertArrayEquals(new double[] {1, 0, 0}, getIncumbent(), 1e-9);
        // Interrupting in the first node call ends the solve, so only one context is logged and
        // MipStatus reads 10.
        interrupt();
      }
    };
    solve(m, cb, Consts.CBCONTEXT_MIPNODE);
    assertEquals(5, loaded[0], 1e-9);
    assertEquals(10, m.getIntAttr(IntAttr.MipStatus));
    assertEquals(5, m.getDblAttr(DblAttr.BestObj), 1e-9);
    assertEquals(1, cb.wheres.size());
  }
}
