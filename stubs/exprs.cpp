// Stand-in for the native solver engine, not part of the library: free-standing expressions
// (linear, quadratic, symmetric matrix, PSD and LMI) and the symmetric matrices of a model.
//
// Terms are kept in the order they were added, without merging: a variable added twice gives
// two terms, and removing a variable removes all of its terms. Adding an expression appends a
// copy of its terms (scaled), so adding an expression to itself is safe.
#include "stub.h"
#include <algorithm>

typedef Array<SymMat> SymMatArray;

// ---- shared helpers ----

// 0 <= pos < n, with no error: Java reads none from these expressions (ISymMatExpr, which it
// reads, uses core's inRange)
static bool inRange(int pos, size_t n)
{
  return pos >= 0 && (size_t) pos < n;
}

template <class V> static void reserveTerms(V& v, jint n)
{
  if (n > 0 && n < (1 << 24)) v.reserve(n);
}

template <class V, class F> static void eraseIf(V& v, F pred)
{
  v.erase(std::remove_if(v.begin(), v.end(), pred), v.end());
}

// drops every term of variable v (a Var or a PsdVar)
template <class T, class V> static void removeVar(vector<T>& terms, const V* v)
{
  eraseIf(terms, [v](const T& t) { return t.var.get() == v; });
}

static void linAdd(LinExpr& e, const LinExpr& o, double mult)
{
  vector<Term> add = o.terms;
  double c = o.constant;
  for (auto& t : add) e.terms.push_back({t.var, t.coef * mult});
  e.constant += c * mult;
}

// the number of terms added
static jint linAddTerms(LinExpr& e, jlong hvars, jlong hcoefs, jint n)
{
  VarArray* vars = R<VarArray>(hvars);
  const double* coefs = (const double*) hcoefs;
  if (!vars || !coefs || n <= 0) return 0;
  size_t m = std::min((size_t) n, vars->items.size());
  jint added = 0;
  for (size_t i = 0; i < m; i++)
  {
    if (!vars->items[i]) continue;
    e.terms.push_back({vars->items[i], coefs[i]});
    added++;
  }
  return added;
}

static double linEval(const LinExpr& e)
{
  double s = e.constant;
  for (auto& t : e.terms)
  {
    if (t.var->idx >= 0) s += t.coef * t.var->value;
  }
  return s;
}

static void linMul(LinExpr& e, double m)
{
  for (auto& t : e.terms) t.coef *= m;
  e.constant *= m;
}

static void symMul(SymMatExpr& e, double m)
{
  for (auto& t : e.terms) t.coef *= m;
}

static void symAdd(SymMatExpr& e, const SymMatExpr& o, double mult)
{
  vector<SymTerm> add = o.terms;
  for (auto& t : add) e.terms.push_back({t.mat, t.coef * mult});
}

static shared_ptr<SymMatExpr> symOf(const shared_ptr<SymMat>& mat)
{
  auto e = std::make_shared<SymMatExpr>();
  if (mat) e->terms.push_back({mat, 1.0});
  return e;
}

static shared_ptr<SymMatExpr> symScaled(const SymMatExpr& o, double mult)
{
  auto e = cloneSym(o);
  symMul(*e, mult);
  return e;
}

static int symDim(const SymMatExpr& e)
{
  return e.terms.empty() ? 0 : e.terms[0].mat->dim;
}

// ---- natives that expressions share ----

// the natives of proxy Proxy over expression X (LinExpr, QuadExpr, PsdExpr) that act on its
// linear part: the JNI names of those whose names differ between them are given
#define LIN_PART(Proxy, X, Create1, Create2, AddTerm, AddTerms, AddLin) \
  JNIEXPORT jlong JNI(Create1)(JNIEnv*, jclass, jdouble constant) \
  { \
    auto e = std::make_shared<X>(); \
    linOf(*e).constant = constant; \
    return H(e); \
  } \
  JNIEXPORT jlong JNI(Create2)(JNIEnv*, jclass, jlong hvar, jobject, jdouble coef) \
  { \
    auto e = std::make_shared<X>(); \
    if (hvar) linOf(*e).terms.push_back({P<Var>(hvar), coef}); \
    return H(e); \
  } \
  JNIEXPORT void JNI(delete_1##Proxy)(JNIEnv*, jclass, jlong h) \
  { \
    Free<X>(h); \
  } \
  JNIEXPORT jdouble JNI(Proxy##_1GetConstant)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    X* e = use<X>(h); \
    return e ? linOf(*e).constant : 0; \
  } \
  JNIEXPORT void JNI(Proxy##_1SetConstant)(JNIEnv*, jclass, jlong h, jobject, jdouble c) \
  { \
    X* e = use<X>(h); \
    if (e) linOf(*e).constant = c; \
  } \
  JNIEXPORT void JNI(Proxy##_1AddConstant)(JNIEnv*, jclass, jlong h, jobject, jdouble c) \
  { \
    X* e = use<X>(h); \
    if (e) linOf(*e).constant += c; \
  } \
  JNIEXPORT void JNI(Proxy##_1##AddTerm)(JNIEnv*, jclass, jlong h, jobject, jlong hvar, jobject, \
                                         jdouble coef) \
  { \
    X* e = use<X>(h); \
    if (e && hvar) linOf(*e).terms.push_back({P<Var>(hvar), coef}); \
  } \
  JNIEXPORT jint JNI(Proxy##_1##AddTerms)(JNIEnv*, jclass, jlong h, jobject, jlong hvars, jobject, \
                                          jlong hcoefs, jint n) \
  { \
    X* e = use<X>(h); \
    return e ? linAddTerms(linOf(*e), hvars, hcoefs, n) : 0; \
  } \
  JNIEXPORT void JNI(Proxy##_1##AddLin)(JNIEnv*, jclass, jlong h, jobject, jlong ho, jobject, \
                                        jdouble mult) \
  { \
    X* e = use<X>(h); \
    LinExpr* o = R<LinExpr>(ho); \
    if (e && o) linAdd(linOf(*e), *o, mult); \
  }

// CreateX3 (from a linear expression) and GetLinExpr of a quadratic or PSD expression X
#define LIN_VIEW(X) \
  JNIEXPORT jlong JNI(Create##X##3)(JNIEnv*, jclass, jlong hexpr, jobject) \
  { \
    auto e = std::make_shared<X>(); \
    if (LinExpr* l = R<LinExpr>(hexpr)) e->lin = cloneLin(*l); \
    return H(e); \
  } \
  JNIEXPORT jlong JNI(I##X##_1GetLinExpr)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    X* e = use<X>(h); \
    return e ? H(e->lin) : 0; \
  }

// Size, GetCoeff, SetCoeff, Remove by position, Reserve and Clone of proxy Proxy over expression X
// (LinExpr, QuadExpr), whose terms have a number as coefficient
#define COEF_TERMS(Proxy, X, clone) \
  JNIEXPORT jlong JNI(Proxy##_1Size)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    X* e = use<X>(h); \
    return e ? (jlong) e->terms.size() : 0; \
  } \
  JNIEXPORT jdouble JNI(Proxy##_1GetCoeff)(JNIEnv*, jclass, jlong h, jobject, jint pos) \
  { \
    X* e = use<X>(h); \
    return e && inRange(pos, e->terms.size()) ? e->terms[pos].coef : 0.0; \
  } \
  JNIEXPORT void JNI(Proxy##_1SetCoeff)(JNIEnv*, jclass, jlong h, jobject, jint pos, jdouble coef) \
  { \
    X* e = use<X>(h); \
    if (e && inRange(pos, e->terms.size())) e->terms[pos].coef = coef; \
  } \
  JNIEXPORT void JNI(Proxy##_1Remove_1_1SWIG_10)(JNIEnv*, jclass, jlong h, jobject, jint pos) \
  { \
    X* e = use<X>(h); \
    if (e && inRange(pos, e->terms.size())) e->terms.erase(e->terms.begin() + pos); \
  } \
  JNIEXPORT void JNI(Proxy##_1Reserve)(JNIEnv*, jclass, jlong h, jobject, jint n) \
  { \
    X* e = use<X>(h); \
    if (e) reserveTerms(e->terms, n); \
  } \
  JNIEXPORT jlong JNI(Proxy##_1Clone)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    X* e = use<X>(h); \
    return e ? H(clone(*e)) : 0; \
  }

// ---- IExpr ----

LIN_PART(IExpr, LinExpr, CreateExpr, CreateLinExpr, AddTerm, AddTerms, AddExpr)
COEF_TERMS(IExpr, LinExpr, cloneLin)

JNIEXPORT jlong JNI(IExpr_1GetVar)(JNIEnv*, jclass, jlong h, jobject, jint pos)
{
  LinExpr* e = use<LinExpr>(h);
  if (!e) return 0;
  return inRange(pos, e->terms.size()) ? H(e->terms[pos].var) : 0;
}

JNIEXPORT jdouble JNI(IExpr_1Evaluate)(JNIEnv*, jclass, jlong h, jobject)
{
  LinExpr* e = use<LinExpr>(h);
  if (!e) return 0;
  return linEval(*e);
}

JNIEXPORT void JNI(IExpr_1Remove_1_1SWIG_11)(JNIEnv*, jclass, jlong h, jobject, jlong hvar, jobject)
{
  LinExpr* e = use<LinExpr>(h);
  Var* v = R<Var>(hvar);
  if (!e) return;
  removeVar(e->terms, v);
}

// ---- IQuadExpr ----

// the product of two linear expressions, added to q
static void quadProduct(QuadExpr& q, const LinExpr& a, const LinExpr& b)
{
  for (auto& s : a.terms)
  {
    for (auto& t : b.terms) q.terms.push_back({s.var, t.var, s.coef * t.coef});
  }
  if (a.constant != 0)
  {
    for (auto& t : b.terms) q.lin->terms.push_back({t.var, a.constant * t.coef});
  }
  if (b.constant != 0)
  {
    for (auto& s : a.terms) q.lin->terms.push_back({s.var, b.constant * s.coef});
  }
  q.lin->constant += a.constant * b.constant;
}

LIN_PART(IQuadExpr, QuadExpr, CreateQuadExpr1, CreateQuadExpr2, AddTerm_1_1SWIG_10,
         AddTerms_1_1SWIG_10, AddLinExpr)
LIN_VIEW(QuadExpr)
COEF_TERMS(IQuadExpr, QuadExpr, cloneQuad)

JNIEXPORT jlong JNI(CreateQuadExpr4)(JNIEnv*, jclass, jlong hexpr, jobject, jlong hvar, jobject)
{
  auto q = std::make_shared<QuadExpr>();
  LinExpr* e = R<LinExpr>(hexpr);
  if (e && hvar)
  {
    LinExpr v;
    v.terms.push_back({P<Var>(hvar), 1.0});
    quadProduct(*q, *e, v);
  }
  return H(q);
}

JNIEXPORT jlong JNI(CreateQuadExpr5)(JNIEnv*, jclass, jlong ha, jobject, jlong hb, jobject)
{
  auto q = std::make_shared<QuadExpr>();
  LinExpr* a = R<LinExpr>(ha);
  LinExpr* b = R<LinExpr>(hb);
  if (a && b) quadProduct(*q, *a, *b);
  return H(q);
}

JNIEXPORT jlong JNI(IQuadExpr_1GetVar1)(JNIEnv*, jclass, jlong h, jobject, jint pos)
{
  QuadExpr* q = use<QuadExpr>(h);
  if (!q) return 0;
  return inRange(pos, q->terms.size()) ? H(q->terms[pos].var1) : 0;
}

JNIEXPORT jlong JNI(IQuadExpr_1GetVar2)(JNIEnv*, jclass, jlong h, jobject, jint pos)
{
  QuadExpr* q = use<QuadExpr>(h);
  if (!q) return 0;
  return inRange(pos, q->terms.size()) ? H(q->terms[pos].var2) : 0;
}

JNIEXPORT void JNI(IQuadExpr_1AddTerm_1_1SWIG_11)(JNIEnv*, jclass, jlong h, jobject, jlong hv1,
                                                  jobject, jlong hv2, jobject, jdouble coef)
{
  QuadExpr* q = use<QuadExpr>(h);
  if (!q) return;
  if (hv1 && hv2) q->terms.push_back({P<Var>(hv1), P<Var>(hv2), coef});
}

JNIEXPORT jint JNI(IQuadExpr_1AddTerms_1_1SWIG_11)(JNIEnv*, jclass, jlong h, jobject, jlong hv1,
                                                   jobject, jlong hv2, jobject, jlong hcoefs,
                                                   jint n)
{
  QuadExpr* q = use<QuadExpr>(h);
  VarArray* v1 = R<VarArray>(hv1);
  VarArray* v2 = R<VarArray>(hv2);
  const double* coefs = (const double*) hcoefs;
  if (!q) return 0;
  if (!v1 || !v2 || !coefs || n <= 0) return 0;
  size_t m = std::min({(size_t) n, v1->items.size(), v2->items.size()});
  jint added = 0;
  for (size_t i = 0; i < m; i++)
  {
    if (!v1->items[i] || !v2->items[i]) continue;
    q->terms.push_back({v1->items[i], v2->items[i], coefs[i]});
    added++;
  }
  return added;
}

JNIEXPORT void JNI(IQuadExpr_1AddQuadExpr)(JNIEnv*, jclass, jlong h, jobject, jlong ho, jobject,
                                           jdouble mult)
{
  QuadExpr* q = use<QuadExpr>(h);
  QuadExpr* o = R<QuadExpr>(ho);
  if (!q) return;
  if (!o) return;
  linAdd(*q->lin, *o->lin, mult);
  vector<QTerm> add = o->terms;
  for (auto& t : add) q->terms.push_back({t.var1, t.var2, t.coef * mult});
}

JNIEXPORT jdouble JNI(IQuadExpr_1Evaluate)(JNIEnv*, jclass, jlong h, jobject)
{
  QuadExpr* q = use<QuadExpr>(h);
  if (!q) return 0;
  double s = linEval(*q->lin);
  for (auto& t : q->terms)
  {
    if (t.var1->idx >= 0 && t.var2->idx >= 0) s += t.coef * t.var1->value * t.var2->value;
  }
  return s;
}

JNIEXPORT void JNI(IQuadExpr_1Remove_1_1SWIG_11)(JNIEnv*, jclass, jlong h, jobject, jlong hvar,
                                                 jobject)
{
  QuadExpr* q = use<QuadExpr>(h);
  Var* v = R<Var>(hvar);
  if (!q) return;
  removeVar(q->lin->terms, v);
  eraseIf(q->terms, [v](const QTerm& t) { return t.var1.get() == v || t.var2.get() == v; });
}

JNIEXPORT void JNI(IQuadExpr_1Multiply)(JNIEnv*, jclass, jlong h, jobject, jdouble m)
{
  QuadExpr* q = use<QuadExpr>(h);
  if (!q) return;
  linMul(*q->lin, m);
  for (auto& t : q->terms) t.coef *= m;
}

// ---- ISymMatrix ----

JNIEXPORT void JNI(delete_1ISymMatrix)(JNIEnv*, jclass, jlong h)
{
  Free<SymMat>(h);
}

JNIEXPORT jint JNI(ISymMatrix_1GetIdx)(JNIEnv*, jclass, jlong h, jobject)
{
  SymMat* s = use<SymMat>(h);
  if (!s) return -1;
  return s->idx;
}

JNIEXPORT jint JNI(ISymMatrix_1GetDim)(JNIEnv*, jclass, jlong h, jobject)
{
  SymMat* s = use<SymMat>(h);
  if (!s) return 0;
  return s->dim;
}

OBJ_ERRORS(ISymMatrix, SymMat)

// ---- ISymMatExpr ----

// appends mat * coef unless its dimension differs from e's (fails e with ERR_INVALID)
static bool symAddTerm(SymMatExpr& e, const shared_ptr<SymMat>& mat, double coef)
{
  if (!mat)
  {
    e.fail(ERR_INVALID, "no matrix given");
    return false;
  }
  if (!e.terms.empty() && mat->dim != symDim(e))
  {
    e.fail(ERR_INVALID, "matrix of dimension " + std::to_string(mat->dim) +
                          " in an expression of dimension " + std::to_string(symDim(e)));
    return false;
  }
  e.terms.push_back({mat, coef});
  return true;
}

JNIEXPORT jlong JNI(CreateSymMatExpr1)(JNIEnv*, jclass)
{
  return H(std::make_shared<SymMatExpr>());
}

JNIEXPORT jlong JNI(CreateSymMatExpr2)(JNIEnv*, jclass, jlong hmat, jobject, jdouble coef)
{
  auto e = std::make_shared<SymMatExpr>();
  if (hmat) e->terms.push_back({P<SymMat>(hmat), coef});
  return H(e);
}

JNIEXPORT void JNI(delete_1ISymMatExpr)(JNIEnv*, jclass, jlong h)
{
  Free<SymMatExpr>(h);
}

JNIEXPORT jint JNI(ISymMatExpr_1GetDim)(JNIEnv*, jclass, jlong h, jobject)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return 0;
  return symDim(*e);
}

JNIEXPORT jlong JNI(ISymMatExpr_1Size)(JNIEnv*, jclass, jlong h, jobject)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return 0;
  return (jlong) e->terms.size();
}

JNIEXPORT jlong JNI(ISymMatExpr_1GetSymMat)(JNIEnv*, jclass, jlong h, jobject, jint pos)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return 0;
  return inRange(*e, pos, e->terms.size()) ? H(e->terms[pos].mat) : 0;
}

JNIEXPORT jdouble JNI(ISymMatExpr_1GetCoeff)(JNIEnv*, jclass, jlong h, jobject, jint pos)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return 0;
  return inRange(*e, pos, e->terms.size()) ? e->terms[pos].coef : 0.0;
}

JNIEXPORT void JNI(ISymMatExpr_1SetCoeff)(JNIEnv*, jclass, jlong h, jobject, jint pos, jdouble c)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return;
  if (inRange(*e, pos, e->terms.size())) e->terms[pos].coef = c;
}

JNIEXPORT jboolean JNI(ISymMatExpr_1AddTerm)(JNIEnv*, jclass, jlong h, jobject, jlong hmat, jobject,
                                             jdouble coef)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return JNI_FALSE;
  return symAddTerm(*e, hmat ? P<SymMat>(hmat) : nullptr, coef) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNI(ISymMatExpr_1AddTerms)(JNIEnv*, jclass, jlong h, jobject, jlong hmats, jobject,
                                          jlong hcoefs, jint n)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  SymMatArray* mats = R<SymMatArray>(hmats);
  const double* coefs = (const double*) hcoefs;
  if (!e) return 0;
  if (!mats || !coefs || n <= 0) return 0;
  size_t m = std::min((size_t) n, mats->items.size());
  jint added = 0;
  for (size_t i = 0; i < m; i++)
  {
    if (symAddTerm(*e, mats->items[i], coefs[i])) added++;
  }
  return added;
}

JNIEXPORT void JNI(ISymMatExpr_1AddSymMatExpr)(JNIEnv*, jclass, jlong h, jobject, jlong ho, jobject,
                                               jdouble mult)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  SymMatExpr* o = R<SymMatExpr>(ho);
  if (!e) return;
  if (!o) return;
  if (!e->terms.empty() && !o->terms.empty() && symDim(*e) != symDim(*o))
  {
    e->fail(ERR_INVALID, "matrix expressions of different dimensions");
    return;
  }
  symAdd(*e, *o, mult);
}

JNIEXPORT void JNI(ISymMatExpr_1Remove_1_1SWIG_10)(JNIEnv*, jclass, jlong h, jobject, jint pos)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return;
  if (inRange(*e, pos, e->terms.size())) e->terms.erase(e->terms.begin() + pos);
}

JNIEXPORT void JNI(ISymMatExpr_1Remove_1_1SWIG_11)(JNIEnv*, jclass, jlong h, jobject, jlong hmat,
                                                   jobject)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  SymMat* s = R<SymMat>(hmat);
  if (!e) return;
  eraseIf(e->terms, [s](const SymTerm& t) { return t.mat.get() == s; });
}

JNIEXPORT void JNI(ISymMatExpr_1Reserve)(JNIEnv*, jclass, jlong h, jobject, jint n)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return;
  reserveTerms(e->terms, n);
}

JNIEXPORT jlong JNI(ISymMatExpr_1Clone)(JNIEnv*, jclass, jlong h, jobject)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return 0;
  return H(cloneSym(*e));
}

JNIEXPORT void JNI(ISymMatExpr_1Multiply)(JNIEnv*, jclass, jlong h, jobject, jdouble m)
{
  SymMatExpr* e = use<SymMatExpr>(h);
  if (!e) return;
  symMul(*e, m);
}

OBJ_ERRORS(ISymMatExpr, SymMatExpr)

// ---- terms of a variable times a matrix expression, shared by IPsdExpr and ILmiExpr ----

// the coefficient of the term at pos becomes the matrix hmat
template <class T> static void setMatCoef(vector<T>& terms, int pos, jlong hmat)
{
  if (hmat && inRange(pos, terms.size())) terms[pos].coef->terms = {{P<SymMat>(hmat), 1.0}};
}

// appends vars[i] * mats[i] where both are given; the number of terms added
template <class V, class T> static jint addMatTerms(vector<T>& terms, jlong hvars, jlong hmats)
{
  Array<V>* vars = R<Array<V>>(hvars);
  SymMatArray* mats = R<SymMatArray>(hmats);
  if (!vars || !mats) return 0;
  size_t m = std::min(vars->items.size(), mats->items.size());
  jint added = 0;
  for (size_t i = 0; i < m; i++)
  {
    if (!vars->items[i] || !mats->items[i]) continue;
    terms.push_back({vars->items[i], symOf(mats->items[i])});
    added++;
  }
  return added;
}

// appends a copy of every term of o, its matrix scaled by mult (o may be terms itself)
template <class T> static void addScaled(vector<T>& terms, const vector<T>& o, double mult)
{
  vector<T> add = o;
  for (auto& t : add) terms.push_back({t.var, symScaled(*t.coef, mult)});
}

// the natives of expression X (PsdExpr or LmiExpr) over its terms of a variable V times a matrix
// expression: the JNI names of those whose names differ between the two are given
#define MAT_TERMS(X, V, GetVar, AddMat, AddSym, AddTerms, RemoveVar, clone) \
  JNIEXPORT jlong JNI(Create##X##4)(JNIEnv*, jclass, jlong hvar, jobject, jlong hmat, jobject) \
  { \
    auto p = std::make_shared<X>(); \
    if (hvar && hmat) p->terms.push_back({P<V>(hvar), symOf(P<SymMat>(hmat))}); \
    return H(p); \
  } \
  JNIEXPORT jlong JNI(Create##X##5)(JNIEnv*, jclass, jlong hvar, jobject, jlong hsym, jobject) \
  { \
    auto p = std::make_shared<X>(); \
    SymMatExpr* s = R<SymMatExpr>(hsym); \
    if (hvar && s) p->terms.push_back({P<V>(hvar), cloneSym(*s)}); \
    return H(p); \
  } \
  JNIEXPORT jlong JNI(I##X##_1Size)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    X* p = use<X>(h); \
    return p ? (jlong) p->terms.size() : 0; \
  } \
  JNIEXPORT jlong JNI(I##X##_1##GetVar)(JNIEnv*, jclass, jlong h, jobject, jint pos) \
  { \
    X* p = use<X>(h); \
    return p && inRange(pos, p->terms.size()) ? H(p->terms[pos].var) : 0; \
  } \
  JNIEXPORT jlong JNI(I##X##_1GetCoeff)(JNIEnv*, jclass, jlong h, jobject, jint pos) \
  { \
    X* p = use<X>(h); \
    return p && inRange(pos, p->terms.size()) ? H(p->terms[pos].coef) : 0; \
  } \
  JNIEXPORT void JNI(I##X##_1SetCoeff)(JNIEnv*, jclass, jlong h, jobject, jint pos, jlong hmat, \
                                       jobject) \
  { \
    X* p = use<X>(h); \
    if (p) setMatCoef(p->terms, pos, hmat); \
  } \
  JNIEXPORT void JNI(I##X##_1##AddMat)(JNIEnv*, jclass, jlong h, jobject, jlong hvar, jobject, \
                                       jlong hmat, jobject) \
  { \
    X* p = use<X>(h); \
    if (p && hvar && hmat) p->terms.push_back({P<V>(hvar), symOf(P<SymMat>(hmat))}); \
  } \
  JNIEXPORT void JNI(I##X##_1##AddSym)(JNIEnv*, jclass, jlong h, jobject, jlong hvar, jobject, \
                                       jlong hsym, jobject) \
  { \
    X* p = use<X>(h); \
    SymMatExpr* s = R<SymMatExpr>(hsym); \
    if (p && hvar && s) p->terms.push_back({P<V>(hvar), cloneSym(*s)}); \
  } \
  JNIEXPORT jint JNI(I##X##_1##AddTerms)(JNIEnv*, jclass, jlong h, jobject, jlong hvars, jobject, \
                                         jlong hmats, jobject) \
  { \
    X* p = use<X>(h); \
    return p ? addMatTerms<V>(p->terms, hvars, hmats) : 0; \
  } \
  JNIEXPORT void JNI(I##X##_1Remove_1_1SWIG_10)(JNIEnv*, jclass, jlong h, jobject, jint pos) \
  { \
    X* p = use<X>(h); \
    if (p && inRange(pos, p->terms.size())) p->terms.erase(p->terms.begin() + pos); \
  } \
  JNIEXPORT void JNI(I##X##_1##RemoveVar)(JNIEnv*, jclass, jlong h, jobject, jlong hvar, jobject) \
  { \
    X* p = use<X>(h); \
    if (p) removeVar(p->terms, R<V>(hvar)); \
  } \
  JNIEXPORT void JNI(I##X##_1Reserve)(JNIEnv*, jclass, jlong h, jobject, jint n) \
  { \
    X* p = use<X>(h); \
    if (p) reserveTerms(p->terms, n); \
  } \
  JNIEXPORT jlong JNI(I##X##_1Clone)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    X* p = use<X>(h); \
    return p ? H(clone(*p)) : 0; \
  }

MAT_TERMS(PsdExpr, PsdVar, GetPsdVar, AddTerm_1_1SWIG_11, AddTerm_1_1SWIG_12, AddTerms_1_1SWIG_11,
          Remove_1_1SWIG_12, clonePsd)
MAT_TERMS(LmiExpr, Var, GetVar, AddTerm_1_1SWIG_10, AddTerm_1_1SWIG_11, AddTerms, Remove_1_1SWIG_11,
          cloneLmi)

// ---- IPsdExpr ----

LIN_PART(IPsdExpr, PsdExpr, CreatePsdExpr1, CreatePsdExpr2, AddTerm_1_1SWIG_10, AddTerms_1_1SWIG_10,
         AddLinExpr)
LIN_VIEW(PsdExpr)

JNIEXPORT void JNI(IPsdExpr_1AddPsdExpr)(JNIEnv*, jclass, jlong h, jobject, jlong ho, jobject,
                                         jdouble mult)
{
  PsdExpr* p = use<PsdExpr>(h);
  PsdExpr* o = R<PsdExpr>(ho);
  if (!p) return;
  if (!o) return;
  linAdd(*p->lin, *o->lin, mult);
  addScaled(p->terms, o->terms, mult);
}

JNIEXPORT jdouble JNI(IPsdExpr_1Evaluate)(JNIEnv*, jclass, jlong h, jobject)
{
  PsdExpr* p = use<PsdExpr>(h);
  if (!p) return 0;
  double s = linEval(*p->lin);
  for (auto& t : p->terms)
  {
    const PsdVar& x = *t.var;
    size_t n = (size_t) x.dim * x.dim;
    if (x.idx < 0 || x.value.size() != n) continue;
    vector<double> c = denseSym(*t.coef, x.dim);
    for (size_t k = 0; k < n; k++) s += c[k] * x.value[k];
  }
  return s;
}

JNIEXPORT void JNI(IPsdExpr_1Remove_1_1SWIG_11)(JNIEnv*, jclass, jlong h, jobject, jlong hvar,
                                                jobject)
{
  PsdExpr* p = use<PsdExpr>(h);
  Var* v = R<Var>(hvar);
  if (!p) return;
  removeVar(p->lin->terms, v);
}

JNIEXPORT void JNI(IPsdExpr_1Multiply)(JNIEnv*, jclass, jlong h, jobject, jdouble m)
{
  PsdExpr* p = use<PsdExpr>(h);
  if (!p) return;
  linMul(*p->lin, m);
  for (auto& t : p->terms) symMul(*t.coef, m);
}

// ---- ILmiExpr ----

JNIEXPORT jlong JNI(CreateLmiExpr1)(JNIEnv*, jclass)
{
  return H(std::make_shared<LmiExpr>());
}

JNIEXPORT jlong JNI(CreateLmiExpr2)(JNIEnv*, jclass, jlong hmat, jobject)
{
  auto l = std::make_shared<LmiExpr>();
  if (hmat) l->constant = symOf(P<SymMat>(hmat));
  return H(l);
}

JNIEXPORT jlong JNI(CreateLmiExpr3)(JNIEnv*, jclass, jlong hsym, jobject)
{
  auto l = std::make_shared<LmiExpr>();
  if (SymMatExpr* s = R<SymMatExpr>(hsym)) l->constant = cloneSym(*s);
  return H(l);
}

JNIEXPORT void JNI(delete_1ILmiExpr)(JNIEnv*, jclass, jlong h)
{
  Free<LmiExpr>(h);
}

JNIEXPORT jlong JNI(ILmiExpr_1GetConstant)(JNIEnv*, jclass, jlong h, jobject)
{
  LmiExpr* l = use<LmiExpr>(h);
  if (!l) return 0;
  return H(l->constant);
}

JNIEXPORT void JNI(ILmiExpr_1SetConstant)(JNIEnv*, jclass, jlong h, jobject, jlong hmat, jobject)
{
  LmiExpr* l = use<LmiExpr>(h);
  if (!l) return;
  l->constant->terms.clear();
  if (hmat) l->constant->terms.push_back({P<SymMat>(hmat), 1.0});
}

JNIEXPORT void JNI(ILmiExpr_1AddConstant)(JNIEnv*, jclass, jlong h, jobject, jlong hsym, jobject)
{
  LmiExpr* l = use<LmiExpr>(h);
  SymMatExpr* s = R<SymMatExpr>(hsym);
  if (!l) return;
  if (s) symAdd(*l->constant, *s, 1.0);
}

JNIEXPORT void JNI(ILmiExpr_1AddLmiExpr)(JNIEnv*, jclass, jlong h, jobject, jlong ho, jobject,
                                         jdouble mult)
{
  LmiExpr* l = use<LmiExpr>(h);
  LmiExpr* o = R<LmiExpr>(ho);
  if (!l) return;
  if (!o) return;
  symAdd(*l->constant, *o->constant, mult);
  addScaled(l->terms, o->terms, mult);
}

JNIEXPORT void JNI(ILmiExpr_1Multiply)(JNIEnv*, jclass, jlong h, jobject, jdouble m)
{
  LmiExpr* l = use<LmiExpr>(h);
  if (!l) return;
  symMul(*l->constant, m);
  for (auto& t : l->terms) symMul(*t.coef, m);
}
