/*
 * Tests whether builders copy or share what they are given. Constraint, quadratic, PSD, indicator
 * and cone builders copy the expression or variables passed to set, folding the right-hand side
 * into the expression as a constant against 0. Their getters and builder arrays, in turn, expose
 * the builder's own objects. Each test starts from a fresh model with two continuous variables x
 * and y.
 */
package copt;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BuilderTest
{
	private Model model;
	private Var x, y;

	@BeforeEach
	void setUp() throws CoptException
	{
		model = new Envr().createModel("b");
		x = model.addVar(0, 1, 0, Consts.CONTINUOUS, "x");
		y = model.addVar(0, 1, 0, Consts.CONTINUOUS, "y");
	}

	@Test
	void constrBuilderKeepsCopyWithRhsAndArraySharesIt()
	{
		Expr e = new Expr(x);
		e.addTerm(y, 2);
		ConstrBuilder b = new ConstrBuilder();
		b.set(e, Consts.LESS_EQUAL, 3);
		e.addConstant(10);
		// The rhs 3 appears as -3 against 0, and the later +10 on e is missing, so set took a
		// copy.
		assertEquals("-3.0 + x + 2.0 * y <= 0.0", b.toString());
		b.getExpr().addConstant(3);
		// getExpr returns the builder's own expression: adding 3 cancels the -3.
		assertEquals("x + 2.0 * y <= 0.0", b.toString());

		ConstrBuilderArray arr = new ConstrBuilderArray();
		arr.pushBack(b);
		// The change after pushBack shows through getBuilder(0), so the array holds the same
		// builder, not a copy.
		b.setRange(new Expr(y), 5);
		assertEquals(1, arr.size());
		ConstrBuilder got = arr.getBuilder(0);
		assertEquals(Consts.RANGE, got.getSense());
		assertEquals(5, got.getRange());
		assertEquals("-5.0 <= y <= 0.0", got.toString());
	}

	@Test
	void outOfRangeIndexGivesWrapperAroundNull()
	{
		VarArray vars = new VarArray();
		vars.pushBack(x);
		assertEquals("x", vars.getVar(0).getName());
		// An out-of-range index yields a wrapper around null rather than null.
		assertNull(vars.getVar(5).get());
	}

	@Test
	void quadAndPsdBuildersMoveRhsIntoExpr()
	{
		QuadExpr q = new QuadExpr();
		q.addTerm(x, y, 1);
		QConstrBuilder qb = new QConstrBuilder();
		qb.set(q, Consts.GREATER_EQUAL, 4);
		q.addConstant(1);
		assertEquals(Consts.GREATER_EQUAL, qb.getSense());
		// As with linear constraints, the +1 added to q after set does not show.
		assertEquals("-4.0 + x * y >= 0.0", qb.toString());

		PsdConstrBuilder pb = new PsdConstrBuilder();
		PsdExpr p = new PsdExpr(x, 2);
		pb.set(p, Consts.EQUAL, 1);
		assertEquals("-1.0 + 2.0 * x == 0.0", pb.toString());
		pb.setRange(p, 5);
		assertEquals(5, pb.getRange());
		assertEquals("-5.0 <= 2.0 * x <= 0.0", pb.toString());
	}

	@Test
	void genConstrBuilderKeepsWhatWasSet()
	{
		GenConstrBuilder b = new GenConstrBuilder();
		Expr e = new Expr(y, 3);
		e.addConstant(-2);
		b.set(x, 0, e, Consts.GREATER_EQUAL);
		e.addConstant(7);
		assertEquals(0, b.getBinVal());
		// The constant -2 set with the expression stays, the later +7 does not, and the binary
		// value 0 is kept.
		assertEquals("(x == 0) >> (-2.0 + 3.0 * y >= 0.0)", b.toString());
	}

	@Test
	void coneBuilderCopiesVarsAndViewsThem()
	{
		VarArray vars = new VarArray();
		vars.pushBack(x);
		vars.pushBack(y);
		ConeBuilder b = new ConeBuilder();
		b.set(vars, Consts.CONE_QUAD);
		vars.pushBack(x);
		assertEquals(2, b.getSize());
		// Pushing a third variable onto vars after set leaves the builder at two.
		assertEquals(" + x + y   <cone Type 1>", b.toString());
		b.getVars().pushBack(x);
		// getVars returns the builder's own array, so this push is seen at index 2.
		assertEquals("x", b.getVar(2).getName());
	}
}
