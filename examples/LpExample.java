import copt.*;

/**
 * Builds a small LP, solves it and prints the objective and the values:
 * maximize 3 x + 2 y subject to x + y <= 4, x + 3 y <= 6, 0 <= x <= 3, y >= 0.
 */
public class LpExample
{
  public static void main(String[] args) throws CoptException
  {
    Envr env = new Envr();
    Model model = env.createModel("lp_example");

    Var x = model.addVar(0, 3, 0, Consts.CONTINUOUS, "x");
    Var y = model.addVar(0, Consts.INFINITY, 0, Consts.CONTINUOUS, "y");

    Expr e1 = new Expr(x);
    e1.addTerm(y, 1);
    model.addConstr(e1, Consts.LESS_EQUAL, 4, "c1");
    Expr e2 = new Expr(x);
    e2.addTerm(y, 3);
    model.addConstr(e2, Consts.LESS_EQUAL, 6, "c2");

    Expr obj = new Expr(x, 3);
    obj.addTerm(y, 2);
    model.setObjective(obj, Consts.MAXIMIZE);

    // Logging is set to 0 so the solver's own log does not mix with the lines printed below.
    model.setIntParam(IntParam.Logging, 0);
    model.solve();

    // The optimum is x = 3, y = 1, so this prints 11: 3 * 3 + 2 * 1, with c1, c2 and the bound on
    // x all tight there.
    System.out.println("Objective: " + model.getDblAttr(DblAttr.LpObjVal));
    for (Var v : new Var[] {x, y})
    {
      System.out.println(v.getName() + " = " + v.get(DblInfo.Value));
    }
    env.close();
  }
}
