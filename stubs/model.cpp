// Stand-in for the native solver engine, not part of the library: models (adding elements,
// objective, parameters, attributes, solve dispatch) and the natives of their elements.
#include "stub.h"

// ---- helpers ----

static bool isSense(char s, const char* allowed)
{
  return s && string(allowed).find(s) != string::npos;
}

static jlong refuse(Obj& o, int code, const string& msg)
{
  o.fail(code, msg);
  return 0;
}

// adds e to list of the model of handle h and returns a handle to it; with a prefix, e is named
// name, or prefix<idx> when name is empty
template <class T> static jlong attach(jlong h, vector<shared_ptr<T>>& list, shared_ptr<T> e,
                                       const string& name = "", const char* prefix = nullptr)
{
  shared_ptr<Model>& m = P<Model>(h);
  e->model = m;
  e->idx = (int) list.size();
  list.push_back(e);
  if (prefix) e->name = name.empty() ? prefix + std::to_string(e->idx) : name;
  m->clearResult();
  return H(e);
}

// Bounds on the activity (expression without its constant c) of "expr sense 0" with expr = ... + c.
// (0.0 - c rather than -c, so that a zero bound is +0.0)
static bool senseBounds(char sense, double c, double range, bool allowRange, double& lb, double& ub)
{
  lb = -INF, ub = INF;
  switch (sense)
  {
    case 'L':
      ub = 0.0 - c;
      return true;
    case 'G':
      lb = 0.0 - c;
      return true;
    case 'E':
      lb = ub = 0.0 - c;
      return true;
    case 'N':
      return true;
    case 'R':
      if (!allowRange) return false;
      lb = 0.0 - range - c, ub = 0.0 - c;
      return true;
  }
  return false;
}

// dimension shared by every matrix of e and dim (0 for none; -1 for a mismatch or for a matrix of
// another model, which fails m)
static int symDim(Model& m, const SymMatExpr& e, int dim)
{
  for (auto& t : e.terms)
  {
    if (!mine(m, t.mat.get(), "symmetric matrix")) return -1;
    if (dim && t.mat->dim != dim) return -1;
    dim = t.mat->dim;
  }
  return dim;
}

// full (count == dim*dim) or lower-triangle (count == dim*(dim+1)/2) copy of a full matrix
static void fillMatrix(Obj& o, const vector<double>& full, int dim, double* out, int count)
{
  if (count == dim * dim)
  {
    for (int k = 0; k < count; k++) out[k] = full[k];
  }
  else if (count == dim * (dim + 1) / 2)
  {
    int k = 0;
    for (int j = 0; j < dim; j++)
      for (int i = j; i < dim; i++) out[k++] = full[j * dim + i];
  }
  else
  {
    o.fail(ERR_INVALID, "count must be dim*dim or dim*(dim+1)/2");
  }
}

// ---- elements: the natives every kind shares ----

// the element of handle h (its error reset) and its model; null for a freed handle or when the
// element is not in a live model (then e failed with ERR_MODEL)
template <class T> static shared_ptr<Model> owner(jlong h, T*& e)
{
  e = use<T>(h);
  return e ? liveModel(*e, *e) : nullptr;
}

// a field of the element, none for a freed handle (a removed element answers too, failing)
template <class T, class F> static F getField(jlong h, F T::*field, F none)
{
  T* e;
  owner(h, e);
  return e ? e->*field : none;
}

// sets a field of a live element when valid (else fails it with ERR_INVALID and why)
template <class T, class F> static void setField(jlong h, F T::*field, F value, bool valid = true,
                                                 const char* why = "")
{
  T* e;
  shared_ptr<Model> m = owner(h, e);
  if (!m) return;
  if (!valid) return e->fail(ERR_INVALID, why);
  e->*field = value;
  m->clearResult();
}

// a field the last solve or IIS wrote, when the model has one (has); else fails with ERR_NOSOL
template <class T> static jint solvedFlag(jlong h, int T::*field, bool Model::*has,
                                          const char* none)
{
  T* e;
  shared_ptr<Model> m = owner(h, e);
  if (!m) return 0;
  if (!((*m).*has))
  {
    e->fail(ERR_NOSOL, none);
    return 0;
  }
  return e->*field;
}

template <class T> static jint getIdx(jlong h)
{
  T* e = use<T>(h);
  return e ? e->idx : -1;
}

template <class T> static void removeElem(jlong h, vector<shared_ptr<T>> Model::*list)
{
  T* e;
  shared_ptr<Model> m = owner(h, e);
  if (!m) return;
  eraseElem((*m).*list, e);
  m->clearResult();
}

// GetIdx, Remove and delete_ of proxy Proxy over element T kept in Model::list
#define ELEM_BASICS(Proxy, T, list) \
  JNIEXPORT jint JNI(Proxy##_1GetIdx)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return getIdx<T>(h); \
  } \
  JNIEXPORT void JNI(Proxy##_1Remove)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    removeElem<T>(h, &Model::list); \
  } \
  JNIEXPORT void JNI(delete_1##Proxy)(JNIEnv*, jclass, jlong h) \
  { \
    Free<T>(h); \
  }

#define ELEM_NAMES(Proxy, T) \
  JNIEXPORT jstring JNI(Proxy##_1GetName)(JNIEnv* env, jclass, jlong h, jobject) \
  { \
    return jnew(env, getField<T, string>(h, &T::name, "")); \
  } \
  JNIEXPORT void JNI(Proxy##_1SetName)(JNIEnv* env, jclass, jlong h, jobject, jstring s) \
  { \
    T* e; \
    if (owner(h, e)) e->name = jstr(env, s); \
  }

// all of the above
#define ELEM_NAMED(Proxy, T, list) \
  ELEM_BASICS(Proxy, T, list) \
  OBJ_ERRORS(Proxy, T) \
  ELEM_NAMES(Proxy, T)

ELEM_NAMED(IVar, Var, vars)
ELEM_NAMED(IConstraint, Constr, constrs)
ELEM_NAMED(IQConstraint, QConstr, qconstrs)
ELEM_NAMED(IPsdVar, PsdVar, psdvars)
ELEM_NAMED(IPsdConstraint, PsdConstr, psdconstrs)
ELEM_NAMED(ILmiConstraint, LmiConstr, lmiconstrs)
ELEM_BASICS(IGenConstr, GenConstr, indicators)
OBJ_ERRORS(IGenConstr, GenConstr)
ELEM_BASICS(ISos, Sos, soss)
OBJ_ERRORS(ISos, Sos)
ELEM_BASICS(ICone, Cone, cones)

// ---- attributes: a table per kind ----

// a double attribute: a settable field, or one the last solve wrote (read only), answered while
// the model has a solution (or, when has is given, while that flag of the model is set: duals and
// reduced costs need an LP solution, as a MIP has none)
template <class T> struct Attr
{
  const char* name;
  double T::*field;
  bool solved;
  bool Model::*has = nullptr;
};

template <class T> static double getAttr(JNIEnv* env, jlong h, jstring jname,
                                         const vector<Attr<T>>& attrs, const char* kind)
{
  T* e;
  shared_ptr<Model> m = owner(h, e);
  if (!m) return 0;
  string name = jstr(env, jname);
  for (auto& a : attrs)
  {
    if (name != a.name) continue;
    if (a.solved && !(a.has ? (*m).*a.has : m->hasSol()))
    {
      e->fail(ERR_NOSOL, "no solution");
      return 0;
    }
    return e->*a.field;
  }
  e->fail(ERR_NAME, string("unknown ") + kind + " attribute '" + name + "'");
  return 0;
}

template <class T> static void setAttr(JNIEnv* env, jlong h, jstring jname, double value,
                                       const vector<Attr<T>>& attrs, const char* kind)
{
  T* e;
  shared_ptr<Model> m = owner(h, e);
  if (!m) return;
  string name = jstr(env, jname);
  for (auto& a : attrs)
  {
    if (name != a.name || a.solved) continue;
    e->*a.field = value;
    m->clearResult();
    return;
  }
  e->fail(ERR_NAME, string("unknown settable ") + kind + " attribute '" + name + "'");
}

// Get and Set of proxy Proxy over element T with the attribute table attrs
#define ELEM_ATTRS(Proxy, T, kind, attrs) \
  JNIEXPORT jdouble JNI(Proxy##_1Get)(JNIEnv* env, jclass, jlong h, jobject, jstring name) \
  { \
    return getAttr<T>(env, h, name, attrs, kind); \
  } \
  JNIEXPORT void JNI(Proxy##_1Set)(JNIEnv* env, jclass, jlong h, jobject, jstring name, \
                                   jdouble value) \
  { \
    setAttr<T>(env, h, name, value, attrs, kind); \
  }

static const vector<Attr<Var>> varAttrs = {
  {"Obj", &Var::obj, false}, {"LB", &Var::lb, false}, {"UB", &Var::ub, false},
  {"Value", &Var::value, true}, {"RedCost", &Var::redcost, true, &Model::hasLpSol},
  {"PrimalRay", &Var::ray, true, &Model::hasRay},
};
static const vector<Attr<Constr>> constrAttrs = {
  {"LB", &Constr::lb, false}, {"UB", &Constr::ub, false},
  {"Slack", &Constr::slack, true}, {"Dual", &Constr::dual, true, &Model::hasLpSol},
  {"DualFarkas", &Constr::farkas, true, &Model::hasFarkas},
};
static const vector<Attr<QConstr>> qconstrAttrs = {
  {"Value", &QConstr::value, true}, {"Slack", &QConstr::slack, true},
  {"Dual", &QConstr::dual, true},
};
static const vector<Attr<PsdConstr>> psdconstrAttrs = {
  {"LB", &PsdConstr::lb, false}, {"UB", &PsdConstr::ub, false},
  {"Value", &PsdConstr::value, true}, {"Slack", &PsdConstr::slack, true},
  {"Dual", &PsdConstr::dual, true},
};
ELEM_ATTRS(IVar, Var, "variable", varAttrs)
ELEM_ATTRS(IConstraint, Constr, "constraint", constrAttrs)
ELEM_ATTRS(IQConstraint, QConstr, "quadratic constraint", qconstrAttrs)
ELEM_ATTRS(IPsdConstraint, PsdConstr, "PSD constraint", psdconstrAttrs)

// "Dual" or the matrix valueName (field value) of a solved PsdVar or LmiConstr, full or lower
// triangle; else fails the element
template <class T> static void getMatrix(JNIEnv* env, jlong h, jstring jname, const char* valueName,
                                         vector<double> T::*value, jlong out, jint count)
{
  T* e;
  shared_ptr<Model> m = owner(h, e);
  if (!m) return;
  string name = jstr(env, jname);
  const vector<double>* full = name == valueName ? &(e->*value)
                               : name == "Dual"   ? &e->dual
                                                  : nullptr;
  if (!full) return e->fail(ERR_NAME, "unknown attribute '" + name + "'");
  if (!m->hasSol() || (int) full->size() != e->dim * e->dim)
    return e->fail(ERR_NOSOL, "no solution");
  if (!out) return e->fail(ERR_INVALID, "no buffer");
  fillMatrix(*e, *full, e->dim, (double*) out, count);
}

// GetDim, GetLen and Get of a matrix element (PsdVar, LmiConstr)
#define ELEM_MATRIX(Proxy, T, valueName, value) \
  JNIEXPORT jint JNI(Proxy##_1GetDim)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return getField<T, int>(h, &T::dim, 0); \
  } \
  JNIEXPORT jint JNI(Proxy##_1GetLen)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    int dim = getField<T, int>(h, &T::dim, 0); \
    return dim * (dim + 1) / 2; \
  } \
  JNIEXPORT void JNI(Proxy##_1Get)(JNIEnv* env, jclass, jlong h, jobject, jstring name, \
                                   jlong values, jint count) \
  { \
    getMatrix<T>(env, h, name, valueName, &T::value, values, count); \
  }

ELEM_MATRIX(IPsdVar, PsdVar, "Value", value)
ELEM_MATRIX(ILmiConstraint, LmiConstr, "Slack", slack)

// ---- basis and IIS ----

// GetBasis, GetLowerIIS and GetUpperIIS of a variable or constraint
#define ELEM_BASIS_IIS(Proxy, T) \
  JNIEXPORT jint JNI(Proxy##_1GetBasis)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return solvedFlag<T>(h, &T::basis, &Model::hasBasis, "no basis"); \
  } \
  JNIEXPORT jint JNI(Proxy##_1GetLowerIIS)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return solvedFlag<T>(h, &T::iisLower, &Model::hasIIS, "no IIS"); \
  } \
  JNIEXPORT jint JNI(Proxy##_1GetUpperIIS)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return solvedFlag<T>(h, &T::iisUpper, &Model::hasIIS, "no IIS"); \
  }

ELEM_BASIS_IIS(IVar, Var)
ELEM_BASIS_IIS(IConstraint, Constr)

JNIEXPORT jint JNI(IGenConstr_1GetIIS)(JNIEnv*, jclass, jlong h, jobject)
{
  return solvedFlag<GenConstr>(h, &GenConstr::iis, &Model::hasIIS, "no IIS");
}
JNIEXPORT jint JNI(ISos_1GetIIS)(JNIEnv*, jclass, jlong h, jobject)
{
  return solvedFlag<Sos>(h, &Sos::iis, &Model::hasIIS, "no IIS");
}

// ---- the other fields ----

JNIEXPORT jchar JNI(IVar_1GetType)(JNIEnv*, jclass, jlong h, jobject)
{
  return getField<Var, char>(h, &Var::type, 'C');
}

JNIEXPORT void JNI(IVar_1SetType)(JNIEnv*, jclass, jlong h, jobject, jchar type)
{
  setField<Var, char>(h, &Var::type, (char) type, isSense((char) type, "CBI"),
                      "variable type must be C, B or I");
}

JNIEXPORT jdouble JNI(IQConstraint_1GetRhs)(JNIEnv*, jclass, jlong h, jobject)
{
  return getField<QConstr, double>(h, &QConstr::rhs, 0);
}

JNIEXPORT jchar JNI(IQConstraint_1GetSense)(JNIEnv*, jclass, jlong h, jobject)
{
  return getField<QConstr, char>(h, &QConstr::sense, 'L');
}

JNIEXPORT void JNI(IQConstraint_1SetRhs)(JNIEnv*, jclass, jlong h, jobject, jdouble rhs)
{
  setField<QConstr, double>(h, &QConstr::rhs, rhs);
}

JNIEXPORT void JNI(IQConstraint_1SetSense)(JNIEnv*, jclass, jlong h, jobject, jchar sense)
{
  setField<QConstr, char>(h, &QConstr::sense, (char) sense, isSense((char) sense, "LGE"),
                          "quadratic sense must be L, G or E");
}

JNIEXPORT void JNI(ILmiConstraint_1SetRhs)(JNIEnv*, jclass, jlong h, jobject, jlong mh, jobject)
{
  LmiConstr* c;
  shared_ptr<Model> m = owner(h, c);
  if (!m) return;
  SymMat* mat = R<SymMat>(mh);
  if (!mat) return c->fail(ERR_INVALID, "no matrix");
  if (mat->model.lock() != m || mat->idx < 0)
    return c->fail(ERR_MODEL, "the matrix is not in this model");
  if (mat->dim != c->dim)
    return c->fail(ERR_INVALID, "the matrix dimension differs from the constraint's");
  c->expr->constant = std::make_shared<SymMatExpr>();
  c->expr->constant->terms.push_back({P<SymMat>(mh), -1.0});
  m->clearResult();
}

// ---- IModel ----

JNIEXPORT void JNI(delete_1IModel)(JNIEnv*, jclass, jlong h)
{
  Free<Model>(h);
}
OBJ_ERRORS(IModel, Model)

static jlong addVar(JNIEnv* env, jlong h, double lb, double ub, double obj, jchar vtype,
                    Column* col, jstring name)
{
  Model* m = use<Model>(h);
  if (!m) return 0;
  if (!isSense((char) vtype, "CBI"))
    return refuse(*m, ERR_INVALID, "variable type must be C, B or I");
  if (col)
  {
    for (auto& t : col->terms)
      if (!mine(*m, t.constr.get(), "constraint")) return 0;
  }
  auto v = std::make_shared<Var>();
  v->lb = lb, v->ub = ub, v->obj = obj, v->type = (char) vtype;
  if (col)
  {
    for (auto& t : col->terms) t.constr->expr->terms.push_back({v, t.coef});
  }
  return attach(h, m->vars, v, jstr(env, name), "C");
}

JNIEXPORT jlong JNI(IModel_1AddVar_1_1SWIG_10)(JNIEnv* env, jclass, jlong h, jobject, jdouble lb,
                                               jdouble ub, jdouble obj, jchar vtype, jstring name)
{
  return addVar(env, h, lb, ub, obj, vtype, nullptr, name);
}

JNIEXPORT jlong JNI(IModel_1AddVar_1_1SWIG_11)(JNIEnv* env, jclass, jlong h, jobject, jdouble lb,
                                               jdouble ub, jdouble obj, jchar vtype, jlong colh,
                                               jobject, jstring name)
{
  Column* col = R<Column>(colh);
  if (!col)
  {
    if (Model* m = use<Model>(h)) m->fail(ERR_INVALID, "no column");
    return 0;
  }
  return addVar(env, h, lb, ub, obj, vtype, col, name);
}

JNIEXPORT jlong JNI(IModel_1AddConstr)(JNIEnv* env, jclass, jlong h, jobject, jlong eh, jobject,
                                       jchar sense, jdouble rhs, jstring name)
{
  Model* m = use<Model>(h);
  LinExpr* e = R<LinExpr>(eh);
  if (!m) return 0;
  if (!e) return refuse(*m, ERR_INVALID, "no expression");
  if (!sameModel(*m, *e)) return 0;
  auto c = std::make_shared<Constr>();
  if (!senseBounds((char) sense, e->constant - rhs, 0, false, c->lb, c->ub))
    return refuse(*m, ERR_INVALID, string("unknown constraint sense '") + (char) sense + "'");
  c->expr = cloneLin(*e);
  return attach(h, m->constrs, c, jstr(env, name), "R");
}

JNIEXPORT jlong JNI(IModel_1AddQConstr)(JNIEnv* env, jclass, jlong h, jobject, jlong bh, jobject,
                                        jstring name)
{
  Model* m = use<Model>(h);
  QConstrBuilder* b = R<QConstrBuilder>(bh);
  if (!m) return 0;
  if (!b) return refuse(*m, ERR_INVALID, "no builder");
  if (!sameModel(*m, *b->expr->lin)) return 0;
  for (auto& t : b->expr->terms)
    if (!mine(*m, t.var1.get(), "variable") || !mine(*m, t.var2.get(), "variable")) return 0;
  if (!isSense(b->sense, "LGE"))
    return refuse(*m, ERR_INVALID, "quadratic sense must be L, G or E");
  auto q = std::make_shared<QConstr>();
  q->expr = cloneQuad(*b->expr);
  q->expr->lin->constant += b->rhs;
  q->sense = b->sense;
  q->rhs = b->rhs;
  return attach(h, m->qconstrs, q, jstr(env, name), "Q");
}

JNIEXPORT jlong JNI(IModel_1AddPsdVar)(JNIEnv* env, jclass, jlong h, jobject, jint dim,
                                       jstring name)
{
  Model* m = use<Model>(h);
  if (!m) return 0;
  if (dim < 1) return refuse(*m, ERR_INVALID, "PSD dimension must be at least 1");
  auto v = std::make_shared<PsdVar>();
  v->dim = dim;
  return attach(h, m->psdvars, v, jstr(env, name), "PSD");
}

JNIEXPORT jlong JNI(IModel_1AddPsdConstr)(JNIEnv* env, jclass, jlong h, jobject, jlong bh, jobject,
                                          jstring name)
{
  Model* m = use<Model>(h);
  PsdConstrBuilder* b = R<PsdConstrBuilder>(bh);
  if (!m) return 0;
  if (!b) return refuse(*m, ERR_INVALID, "no builder");
  if (!sameModel(*m, *b->expr->lin)) return 0;
  for (auto& t : b->expr->terms)
  {
    if (!mine(*m, t.var.get(), "PSD variable")) return 0;
    if (symDim(*m, *t.coef, t.var->dim) < 0)
    {
      if (!m->err) m->fail(ERR_INVALID, "a coefficient differs in dimension from its PSD variable");
      return 0;
    }
  }
  auto c = std::make_shared<PsdConstr>();
  if (!senseBounds(b->sense, b->expr->lin->constant, b->range, true, c->lb, c->ub))
    return refuse(*m, ERR_INVALID, string("unknown constraint sense '") + b->sense + "'");
  c->expr = clonePsd(*b->expr);
  return attach(h, m->psdconstrs, c, jstr(env, name), "PSDR");
}

JNIEXPORT jlong JNI(IModel_1AddLmiConstr)(JNIEnv* env, jclass, jlong h, jobject, jlong eh, jobject,
                                          jstring name)
{
  Model* m = use<Model>(h);
  LmiExpr* e = R<LmiExpr>(eh);
  if (!m) return 0;
  if (!e) return refuse(*m, ERR_INVALID, "no expression");
  int dim = symDim(*m, *e->constant, 0);
  for (auto& t : e->terms)
  {
    if (!mine(*m, t.var.get(), "variable")) return 0;
    if (dim >= 0) dim = symDim(*m, *t.coef, dim);
  }
  if (m->err) return 0;
  if (dim <= 0) return refuse(*m, ERR_INVALID, "an LMI needs matrices of one dimension");
  auto c = std::make_shared<LmiConstr>();
  c->expr = cloneLmi(*e);
  c->dim = dim;
  return attach(h, m->lmiconstrs, c, jstr(env, name), "LMI");
}

JNIEXPORT jlong JNI(IModel_1AddSparseMat)(JNIEnv*, jclass, jlong h, jobject, jint dim, jint n,
                                          jlong rowsp, jlong colsp, jlong valsp)
{
  Model* m = use<Model>(h);
  if (!m) return 0;
  const int* rows = (const int*) rowsp;
  const int* cols = (const int*) colsp;
  const double* vals = (const double*) valsp;
  if (dim < 1 || n < 0 || (n > 0 && (!rows || !cols || !vals)))
    return refuse(*m, ERR_INVALID, "bad matrix dimension or entries");
  auto s = std::make_shared<SymMat>();
  s->dim = dim;
  for (int k = 0; k < n; k++)
  {
    int i = rows[k], j = cols[k];
    if (i < 0 || i >= dim || j < 0 || j >= dim)
      return refuse(*m, ERR_INVALID, "matrix entry (" + std::to_string(i) + ", " +
                                         std::to_string(j) + ") is outside dimension " +
                                         std::to_string(dim));
    s->rows.push_back(i < j ? j : i);
    s->cols.push_back(i < j ? i : j);
    s->vals.push_back(vals[k]);
  }
  return attach(h, m->symmats, s);
}

JNIEXPORT jlong JNI(IModel_1AddGenConstrIndicator)(JNIEnv*, jclass, jlong h, jobject, jlong bh,
                                                   jobject)
{
  Model* m = use<Model>(h);
  GenConstrBuilder* b = R<GenConstrBuilder>(bh);
  if (!m) return 0;
  if (!b) return refuse(*m, ERR_INVALID, "no builder");
  if (!mine(*m, b->binvar.get(), "indicator variable") || !sameModel(*m, *b->expr)) return 0;
  if (b->binvar->type != 'B')
    return refuse(*m, ERR_INVALID, "the indicator variable must be binary");
  if (!isSense(b->sense, "LGE"))
    return refuse(*m, ERR_INVALID, "indicator sense must be L, G or E");
  auto g = std::make_shared<GenConstr>();
  g->binvar = b->binvar;
  g->binval = b->binval;
  g->expr = cloneLin(*b->expr);
  g->sense = b->sense;
  return attach(h, m->indicators, g);
}

JNIEXPORT jlong JNI(IModel_1AddCone)(JNIEnv*, jclass, jlong h, jobject, jlong bh, jobject)
{
  Model* m = use<Model>(h);
  ConeBuilder* b = R<ConeBuilder>(bh);
  if (!m) return 0;
  if (!b) return refuse(*m, ERR_INVALID, "no builder");
  auto& vars = b->vars->items;
  for (auto& v : vars)
    if (!mine(*m, v.get(), "variable")) return 0;
  if (b->type != 1 && b->type != 2)
    return refuse(*m, ERR_INVALID, "cone type must be CONE_QUAD or CONE_RQUAD");
  if ((int) vars.size() < b->type + 1)
    return refuse(*m, ERR_INVALID, "too few variables for the cone");
  auto c = std::make_shared<Cone>();
  c->type = b->type;
  c->vars = vars;
  return attach(h, m->cones, c);
}

JNIEXPORT jlong JNI(IModel_1AddSos)(JNIEnv*, jclass, jlong h, jobject, jlong bh, jobject, jint type)
{
  Model* m = use<Model>(h);
  SosBuilder* b = R<SosBuilder>(bh);
  if (!m) return 0;
  if (!b) return refuse(*m, ERR_INVALID, "no builder");
  auto& vars = b->vars->items;
  for (auto& v : vars)
    if (!mine(*m, v.get(), "variable")) return 0;
  if (type != 1 && type != 2) return refuse(*m, ERR_INVALID, "SOS type must be 1 or 2");
  if (vars.empty() || (!b->weights.empty() && b->weights.size() != vars.size()))
    return refuse(*m, ERR_INVALID, "an SOS needs variables, each with one weight");
  auto s = std::make_shared<Sos>();
  s->type = type;
  s->vars = vars;
  s->weights = b->weights;
  for (size_t k = s->weights.size(); k < vars.size(); k++) s->weights.push_back((double) k + 1);
  return attach(h, m->soss, s);
}

JNIEXPORT void JNI(IModel_1SetObjective)(JNIEnv*, jclass, jlong h, jobject, jlong eh, jobject,
                                         jint sense)
{
  Model* m = use<Model>(h);
  LinExpr* e = R<LinExpr>(eh);
  if (!m) return;
  if (!e) return m->fail(ERR_INVALID, "no expression");
  if (sense != 1 && sense != -1) return m->fail(ERR_INVALID, "objective sense must be 1 or -1");
  if (!sameModel(*m, *e)) return;
  for (auto& v : m->vars) v->obj = 0;
  for (auto& t : e->terms) t.var->obj += t.coef;
  m->objConst = e->constant;
  m->objsense = sense;
  m->clearResult();
}

static void setParam(JNIEnv* env, jlong h, jstring jname, double value, bool isInt)
{
  Model* m = use<Model>(h);
  if (!m) return;
  string name = jstr(env, jname);
  if (!m->params.count(name) || isIntParam(name) != isInt)
    return m->fail(ERR_NAME, string("unknown ") + (isInt ? "integer" : "double") + " parameter '" +
                                 name + "'");
  m->params[name] = value;
}

JNIEXPORT void JNI(IModel_1SetIntParam)(JNIEnv* env, jclass, jlong h, jobject, jstring name,
                                        jint value)
{
  setParam(env, h, name, value, true);
}

JNIEXPORT void JNI(IModel_1SetDblParam)(JNIEnv* env, jclass, jlong h, jobject, jstring name,
                                        jdouble value)
{
  setParam(env, h, name, value, false);
}

// nonzeros of the linear constraints, merging repeated variables
static int linearElems(const Model& m)
{
  int n = 0;
  for (auto& c : m.constrs)
  {
    std::map<Var*, double> row;
    for (auto& t : c->expr->terms)
      if (t.var->idx >= 0) row[t.var.get()] += t.coef;
    for (auto& r : row) n += r.second != 0;
  }
  return n;
}

static int quadElems(const Model& m)
{
  int n = 0;
  for (auto& q : m.qconstrs)
  {
    std::map<std::pair<Var*, Var*>, double> mat;
    for (auto& t : q->expr->terms)
    {
      if (t.var1->idx < 0 || t.var2->idx < 0) continue;
      Var* a = t.var1.get();
      Var* b = t.var2.get();
      mat[a->idx <= b->idx ? std::make_pair(a, b) : std::make_pair(b, a)] += t.coef;
    }
    for (auto& e : mat) n += e.second != 0;
  }
  return n;
}

template <class T, class F> static int countIf(const vector<shared_ptr<T>>& v, F f)
{
  int n = 0;
  for (auto& e : v) n += f(*e) ? 1 : 0;
  return n;
}

JNIEXPORT jint JNI(IModel_1GetIntAttr)(JNIEnv* env, jclass, jlong h, jobject, jstring jname)
{
  Model* m = use<Model>(h);
  if (!m) return 0;
  string name = jstr(env, jname);
  bool iis = m->hasIIS;
  int ints = countIf(m->vars, [](const Var& v) { return v.type == 'I'; });
  int bins = countIf(m->vars, [](const Var& v) { return v.type == 'B'; });
  int psdElems = 0;
  for (auto& c : m->psdconstrs)
    for (auto& t : c->expr->terms) psdElems += t.var->idx >= 0;
  const std::map<string, int> attrs = {
    {"Cols", (int) m->vars.size()},
    {"PSDCols", (int) m->psdvars.size()},
    {"Rows", (int) m->constrs.size()},
    {"Elems", linearElems(*m)},
    {"QElems", quadElems(*m)},
    {"PSDElems", psdElems},
    {"SymMats", (int) m->symmats.size()},
    {"Bins", bins},
    {"Ints", ints},
    {"Soss", (int) m->soss.size()},
    {"Cones", (int) m->cones.size()},
    {"QConstrs", (int) m->qconstrs.size()},
    {"PSDConstrs", (int) m->psdconstrs.size()},
    {"LMIConstrs", (int) m->lmiconstrs.size()},
    {"Indicators", (int) m->indicators.size()},
    {"IISCols", iis ? countIf(m->vars, [](const Var& v) { return v.iisLower || v.iisUpper; }) : 0},
    {"IISRows", iis ? countIf(m->constrs, [](const Constr& c) { return c.iisLower || c.iisUpper; })
                    : 0},
    {"IISSOSs", iis ? countIf(m->soss, [](const Sos& s) { return s.iis != 0; }) : 0},
    {"IISIndicators", iis ? countIf(m->indicators, [](const GenConstr& g) { return g.iis != 0; })
                          : 0},
    {"ObjSense", m->objsense},
    {"LpStatus", m->lpStatus},
    {"MipStatus", m->mipStatus},
    {"SimplexIter", m->simplexIter},
    {"BarrierIter", m->barrierIter},
    {"NodeCnt", m->nodeCnt},
    {"PoolSols", m->hasMipSol ? 1 : 0},
    {"TuneResults", 0},
    {"HasLpSol", m->hasLpSol},
    {"HasDualFarkas", m->hasFarkas},
    {"HasPrimalRay", m->hasRay},
    {"HasBasis", m->hasBasis},
    {"HasMipSol", m->hasMipSol},
    {"HasQObj", 0},
    {"HasPSDObj", 0},
    {"HasIIS", iis},
    {"HasFeasRelaxSol", 0},
    {"IsMIP", ints + bins > 0 || !m->soss.empty() || !m->indicators.empty()},
    {"IsMinIIS", iis},
  };
  auto it = attrs.find(name);
  if (it == attrs.end())
  {
    m->fail(ERR_NAME, "unknown integer attribute '" + name + "'");
    return 0;
  }
  return it->second;
}

JNIEXPORT jdouble JNI(IModel_1GetDblAttr)(JNIEnv* env, jclass, jlong h, jobject, jstring jname)
{
  Model* m = use<Model>(h);
  if (!m) return 0;
  string name = jstr(env, jname);
  const std::map<string, double> attrs = {
    {"SolvingTime", m->solvingTime}, {"ObjConst", m->objConst},
    {"LpObjVal", m->lpObjVal}, {"BestObj", m->bestObj}, {"BestBnd", m->bestBnd},
    {"BestGap", m->bestGap}, {"FeasRelaxObj", 0},
  };
  auto it = attrs.find(name);
  if (it == attrs.end())
  {
    m->fail(ERR_NAME, "unknown double attribute '" + name + "'");
    return 0;
  }
  return it->second;
}

JNIEXPORT void JNI(IModel_1Solve)(JNIEnv*, jclass, jlong h, jobject)
{
  Model* m = use<Model>(h);
  if (!m) return;
  m->clearResult();
  if (m->conic()) csdpSolve(*m);
  else glpkSolve(*m);
}

JNIEXPORT void JNI(IModel_1ComputeIIS)(JNIEnv*, jclass, jlong h, jobject)
{
  Model* m = use<Model>(h);
  if (m) glpkComputeIIS(*m);
}

JNIEXPORT void JNI(IModel_1SetCallback)(JNIEnv* env, jclass, jlong h, jobject, jlong, jobject jcb,
                                        jint cbctx)
{
  Model* m = use<Model>(h);
  if (!m) return;
  if (m->callback) env->DeleteGlobalRef(m->callback);
  m->callback = jcb ? env->NewGlobalRef(jcb) : nullptr;
  m->cbctx = jcb ? cbctx : 0;
}

JNIEXPORT jlong JNI(IModel_1WriteMpsStr)(JNIEnv*, jclass, jlong h, jobject)
{
  Model* m = use<Model>(h);
  if (!m) return 0;
  string text = writeMps(*m);
  if (m->err) return 0;
  auto b = std::make_shared<ProbBuffer>();
  b->data = text;
  return H(b);
}
