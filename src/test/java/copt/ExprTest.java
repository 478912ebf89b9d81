/*
 * Tests the expression classes over a small model of three continuous variables in [0, 1] and two
 * 2x2 sparse symmetric matrices, which setUp rebuilds before every test. Tests check the text form
 * of linear, quadratic, matrix, semidefinite and linear-matrix-inequality expressions after terms
 * are added, removed and scaled. They evaluate expressions after solveAtOnes has driven every
 * variable to 1. Clones are checked to stay independent of their source and to own their native
 * handles.
 */
package copt;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ExprTest
{
	private Model model;
	private Var x, y, z;
	private SymMatrix a, b;

	@BeforeEach
	void setUp() throws CoptException
	{
		model = new Envr().createModel("e");
		model.setIntParam(IntParam.Logging, 0);
		x = model.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
		y = model.addVar(0, 1, 0, Consts.CONTINUOUS, "y");
		z = model.addVar(0, 1, 0, Consts.CONTINUOUS, "z");
		// a has entries 1 at (0,0) and (1,1), and b holds one entry at (1,0); they print as M0 and
		// M1.
		a = model.addSparseMat(2, new int[] {0, 1}, new int[] {0, 1}, new double[] {1, 1});
		b = model.addSparseMat(2, new int[] {1}, new int[] {0}, new double[] {1});
	}

	// max x + y + z: x = y = z = 1
	void solveAtOnes() throws CoptException
	{
		// Evaluation needs solved values, so tests call this first; with every objective
		// coefficient positive, each variable goes to its upper bound 1.
		Expr o = new Expr(x);
		o.addTerm(y, 1);
		o.addTerm(z, 1);
		model.setObjective(o, Consts.MAXIMIZE);
		model.solve();
	}

	@Test
	void linearExprTermsMultipliersRemoveCloneEvaluate() throws CoptException
	{
		Expr e = new Expr(x, 2);
		e.addTerm(y, -1);
		e.addConstant(3);
		VarArray vs = new VarArray();
		vs.pushBack(z);
		e.addTerms(vs, 4.0);
		Expr f = new Expr(1.0);
		f.addExpr(e, 2.0);
		// f = 1 + 2e with e = 3 + 2x - y + 4z, so f = 7 + 4x - 2y + 8z; at x = y = z = 1 that is 7
		// + 4 - 2 + 8 = 17.
		assertEquals("7.0 + 4.0 * x - 2.0 * y + 8.0 * z", f.toString());
		solveAtOnes();
		assertEquals(17.0, f.evaluate(), 1e-9);

		// remove(0) drops the term at position 0, the x term, and remove(z) drops a term by
		// variable, which leaves y at position 0.
		f.remove(0);
		f.remove(z);
		assertEquals("7.0 - 2.0 * y", f.toString());
		assertEquals("y", f.getVar(0).getName());

		Expr c = e.clone();
		c.setCoeff(0, 5);
		c.setConstant(0);
		assertEquals("3.0 + 2.0 * x - y + 4.0 * z", e.toString());
		assertEquals("5.0 * x - y + 4.0 * z", c.toString());
	}

	@Test
	void quadExprProductAndLinearView() throws CoptException
	{
		Expr e1 = new Expr(x);
		e1.addConstant(2);
		Expr e2 = new Expr(y, 3);
		e2.addConstant(1);
		// (x + 2)(3y + 1) = 3xy + x + 6y + 2, printed with the constant first, then the linear
		// terms, then the quadratic ones.
		QuadExpr q = new QuadExpr(e1, e2);
		assertEquals("2.0 + 6.0 * y + x + 3.0 * x * y", q.toString());

		// getLinExpr returns a view whose changes show in q, so the constant rises from 2 to 3.
		q.getLinExpr().addConstant(1);
		assertEquals(3.0, q.getConstant());
		q.addTerm(z, z, -1);
		q.remove(x);
		assertEquals("3.0 + 6.0 * y - z * z", q.toString());
		solveAtOnes();
		// 3 + 6y - z*z at all ones is 3 + 6 - 1 = 8.
		assertEquals(8.0, q.evaluate(), 1e-9);
	}

	@Test
	void symMatExprAndPsdExpr() throws CoptException
	{
		SymMatrix c = model.addSparseMat(3, new int[] {2}, new int[] {2}, new double[] {1});
		SymMatExpr s = new SymMatExpr(a, 2);
		// addTerm returns false and adds nothing when the dimensions differ: c is 3x3 while s is
		// 2x2.
		assertTrue(s.addTerm(b, -1));
		assertFalse(s.addTerm(c, 1));
		assertEquals(2, s.getDim());
		assertEquals("2.0 * M0 - M1", s.toString());

		PsdVar v = model.addPsdVar(2, "X");
		PsdExpr p = new PsdExpr(v, s);
		p.addTerm(x, 1);
		// s is scaled after p was built from it, yet p shows the doubled 2M0 - M1 rather than a
		// tenfold one, so p keeps its own copy of s.
		s.multiply(10);
		p.getCoeff(0).multiply(2);
		assertEquals("x + (4.0 * M0 - 2.0 * M1) * X", p.toString());
		PsdConstrBuilder pb = new PsdConstrBuilder();
		pb.set(p, Consts.EQUAL, 2);
		model.addPsdConstr(pb, "p");
		solveAtOnes();
		// The constraint holds x + <4M0 - 2M1, X> at 2, so the solved expression evaluates to 2.
		assertEquals(2.0, p.evaluate(), 1e-6);
		// The count reaches 0 once X is removed, though x is still in p, so size counts only
		// matrix terms.
		p.remove(v);
		assertEquals(0, p.size());
	}

	@Test
	void lmiExprConstantAndTerms()
	{
		LmiExpr l = new LmiExpr(a);
		l.addTerm(x, b);
		l.getConstant().addTerm(b, 3);
		l.addLmiExpr(new LmiExpr(y, a), -1);
		// The constant is a + 3b; x carries b, and y carries -a from the added expression scaled
		// by -1.
		assertEquals("M0 + 3.0 * M1 + (M1) * x + ( - M0) * y", l.toString());
		// setConstant replaces the constant with b; after x is removed, doubling gives 2b and -2a
		// on y.
		l.setConstant(b);
		l.remove(x);
		l.multiply(2);
		assertEquals("2.0 * M1 + ( - 2.0 * M0) * y", l.toString());
	}

	@Test
	void clonesStayIndependent() throws CoptException
	{
		QuadExpr q = new QuadExpr(new Expr(x), y);
		QuadExpr qc = q.clone();
		qc.getLinExpr().addTerm(z, 1);
		qc.setCoeff(0, 2);
		// Neither the clone's new linear term nor its coefficient change reaches q.
		assertEquals("0.0 + x * y", q.toString());

		PsdExpr p = new PsdExpr(model.addPsdVar(2, "X"), a);
		PsdExpr pc = p.clone();
		pc.getCoeff(0).multiply(3);
		assertEquals(1.0, p.getCoeff(0).getCoeff(0));

		LmiExpr l = new LmiExpr(x, a);
		LmiExpr lc = l.clone();
		lc.getCoeff(0).setCoeff(0, 5);
		lc.getConstant().addTerm(b, 1);
		// After the clone's coefficient and constant change, l still prints only M0 on x, with an
		// empty constant.
		assertEquals(" + (M0) * x", l.toString());

		// each clone, and a quadratic term's variable, is a fresh native handle its wrapper frees
		assertTrue(qc.get().swigCMemOwn && q.getVar1(0).get().swigCMemOwn && q.get().Clone().swigCMemOwn);
		assertTrue(new Expr(x).get().Clone().swigCMemOwn && new Column().get().Clone().swigCMemOwn);
		assertTrue(new SymMatExpr(a).get().Clone().swigCMemOwn && p.get().Clone().swigCMemOwn);
		assertTrue(l.get().Clone().swigCMemOwn);
	}

	@Test
	void removedVariableIsLeftOutOfText()
	{
		Expr e = new Expr(x);
		e.addTerm(y, 2);
		QuadExpr q = new QuadExpr(e, z);
		// Removing x from the model drops it from the text of every expression that holds it,
		// including the copy inside the quadratic product.
		x.remove();
		assertEquals("2.0 * y", e.toString());
		assertEquals("0.0 + 2.0 * y * z", q.toString());
	}
}
