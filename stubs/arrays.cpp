// Stand-in for the native solver engine, not part of the library: arrays of shared objects and the
// builders (linear, quadratic, PSD, indicator, cone and SOS) that model.cpp turns into elements.
#include "stub.h"
#include <algorithm>

// ---- arrays: one template per operation, one macro line per kind ----

template <class T> static void arrPush(jlong h, jlong item)
{
  Array<T>* a = use<Array<T>>(h);
  if (!item)
  {
    a->fail(ERR_INVALID, "null item");
    return;
  }
  a->items.push_back(P<T>(item));  // the same object, not a copy
}

template <class T> static jlong arrGet(jlong h, jint i)
{
  Array<T>* a = use<Array<T>>(h);
  return inRange(*a, i, a->items.size()) ? H(a->items[i]) : 0;
}

template <class T> static jint arrSize(jlong h)
{
  Array<T>* a = use<Array<T>>(h);
  return (jint) a->items.size();
}

template <class T> static void arrReserve(jlong h, jint n)
{
  Array<T>* a = use<Array<T>>(h);
  if (n > 0) a->items.reserve(n);
}

// a new vector of raw pointers to the items; Java never frees it
template <class T> static jlong arrAll(jlong h)
{
  Array<T>* a = use<Array<T>>(h);
  auto* v = new vector<T*>();
  for (auto& p : a->items) v->push_back(p.get());
  return (jlong) v;
}

#define ARRAY(N, T, GET) \
  jlong JNI(Create##N##Array)(JNIEnv*, jclass) \
  { \
    return H(std::make_shared<Array<T>>()); \
  } \
  void JNI(delete_1I##N##Array)(JNIEnv*, jclass, jlong h) \
  { \
    Free<Array<T>>(h); \
  } \
  void JNI(I##N##Array_1PushBack)(JNIEnv*, jclass, jlong h, jobject, jlong item, jobject) \
  { \
    arrPush<T>(h, item); \
  } \
  jint JNI(I##N##Array_1Size)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return arrSize<T>(h); \
  } \
  jlong JNI(I##N##Array_1##GET)(JNIEnv*, jclass, jlong h, jobject, jint i) \
  { \
    return arrGet<T>(h, i); \
  }

#define RESERVE(N, T) \
  void JNI(I##N##Array_1Reserve)(JNIEnv*, jclass, jlong h, jobject, jint n) \
  { \
    arrReserve<T>(h, n); \
  }

#define GETALL(N, T) \
  jlong JNI(I##N##Array_1GetAll)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return arrAll<T>(h); \
  }

ARRAY(Var, Var, GetVar) RESERVE(Var, Var) GETALL(Var, Var)
ARRAY(Constr, Constr, GetConstr) RESERVE(Constr, Constr) GETALL(Constr, Constr)
ARRAY(PsdVar, PsdVar, GetPsdVar) RESERVE(PsdVar, PsdVar) GETALL(PsdVar, PsdVar)
ARRAY(Column, Column, GetColumn) RESERVE(Column, Column)
ARRAY(QConstr, QConstr, GetQConstr) RESERVE(QConstr, QConstr)
ARRAY(PsdConstr, PsdConstr, GetPsdConstr) RESERVE(PsdConstr, PsdConstr)
ARRAY(LmiConstr, LmiConstr, GetLmiConstr) RESERVE(LmiConstr, LmiConstr)
ARRAY(SymMatrix, SymMat, GetMatrix) RESERVE(SymMatrix, SymMat)
ARRAY(ConstrBuilder, ConstrBuilder, GetBuilder) RESERVE(ConstrBuilder, ConstrBuilder)
ARRAY(QConstrBuilder, QConstrBuilder, GetBuilder) RESERVE(QConstrBuilder, QConstrBuilder)
ARRAY(PsdConstrBuilder, PsdConstrBuilder, GetBuilder) RESERVE(PsdConstrBuilder, PsdConstrBuilder)
ARRAY(Sos, Sos, GetSos)
ARRAY(SosBuilder, SosBuilder, GetBuilder)
ARRAY(GenConstr, GenConstr, GetGenConstr)
ARRAY(GenConstrBuilder, GenConstrBuilder, GetBuilder)
ARRAY(Cone, Cone, GetCone)
ARRAY(ConeBuilder, ConeBuilder, GetBuilder)

void JNI(IColumnArray_1Clear)(JNIEnv*, jclass, jlong h, jobject)
{
  Array<Column>* a = use<Array<Column>>(h);
  a->items.clear();
}

// ---- builders ----
// Set keeps a deep copy of the expression with the rhs moved into its constant; SetRange keeps
// a copy as given with sense 'R'. Senses are kept as given: Model refuses a bad one on add.

#define BUILDER(N) \
  jlong JNI(Create##N)(JNIEnv*, jclass) \
  { \
    return H(std::make_shared<N>()); \
  } \
  void JNI(delete_1I##N)(JNIEnv*, jclass, jlong h) \
  { \
    Free<N>(h); \
  }

BUILDER(ConstrBuilder)
BUILDER(QConstrBuilder)
BUILDER(PsdConstrBuilder)
BUILDER(GenConstrBuilder)
BUILDER(ConeBuilder)
BUILDER(SosBuilder)

// a deep copy of the expression of handle e, or an empty one
template <class E> static shared_ptr<E> copyOf(jlong e, shared_ptr<E> (*clone)(const E&))
{
  return e ? clone(*R<E>(e)) : std::make_shared<E>();
}

template <class B, class E> static B* setExpr(jlong h, jlong e, shared_ptr<E> (*clone)(const E&),
  jchar sense, jdouble rhs)
{
  B* b = use<B>(h);
  b->expr = copyOf(e, clone);
  linOf(*b->expr).constant -= rhs;
  b->sense = (char) sense;
  return b;
}

template <class B, class E> static void setRange(jlong h, jlong e,
  shared_ptr<E> (*clone)(const E&), jdouble range)
{
  B* b = use<B>(h);
  b->expr = copyOf(e, clone);
  b->sense = 'R';
  b->range = range;
}

// GetExpr (named Get), GetSense, GetRange, Set and SetRange of builder N, whose expression is
// copied with clone
#define RANGE_BUILDER(N, Get, clone) \
  jlong JNI(I##N##_1##Get)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return H(use<N>(h)->expr); \
  } \
  jchar JNI(I##N##_1GetSense)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return use<N>(h)->sense; \
  } \
  jdouble JNI(I##N##_1GetRange)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return use<N>(h)->range; \
  } \
  void JNI(I##N##_1Set)(JNIEnv*, jclass, jlong h, jobject, jlong e, jobject, jchar sense, \
    jdouble rhs) \
  { \
    setExpr<N>(h, e, clone, sense, rhs)->range = 0; \
  } \
  void JNI(I##N##_1SetRange)(JNIEnv*, jclass, jlong h, jobject, jlong e, jobject, jdouble range) \
  { \
    setRange<N>(h, e, clone, range); \
  }

RANGE_BUILDER(ConstrBuilder, GetExpr, cloneLin)
RANGE_BUILDER(PsdConstrBuilder, GetPsdExpr, clonePsd)

jlong JNI(IQConstrBuilder_1GetQuadExpr)(JNIEnv*, jclass, jlong h, jobject)
{
  return H(use<QConstrBuilder>(h)->expr);
}

jchar JNI(IQConstrBuilder_1GetSense)(JNIEnv*, jclass, jlong h, jobject)
{
  return use<QConstrBuilder>(h)->sense;
}

void JNI(IQConstrBuilder_1Set)(JNIEnv*, jclass, jlong h, jobject, jlong e, jobject, jchar sense,
  jdouble rhs)
{
  setExpr<QConstrBuilder>(h, e, cloneQuad, sense, rhs)->rhs = rhs;
}

jlong JNI(IGenConstrBuilder_1GetBinVar)(JNIEnv*, jclass, jlong h, jobject)
{
  return H(use<GenConstrBuilder>(h)->binvar);
}

jint JNI(IGenConstrBuilder_1GetBinVal)(JNIEnv*, jclass, jlong h, jobject)
{
  return use<GenConstrBuilder>(h)->binval;
}

jlong JNI(IGenConstrBuilder_1GetExpr)(JNIEnv*, jclass, jlong h, jobject)
{
  return H(use<GenConstrBuilder>(h)->expr);
}

jchar JNI(IGenConstrBuilder_1GetSense)(JNIEnv*, jclass, jlong h, jobject)
{
  return use<GenConstrBuilder>(h)->sense;
}

void JNI(IGenConstrBuilder_1Set)(JNIEnv*, jclass, jlong h, jobject, jlong v, jobject, jint val,
  jlong e, jobject, jchar sense)
{
  GenConstrBuilder* b = use<GenConstrBuilder>(h);
  b->binvar = v ? P<Var>(v) : nullptr;
  b->binval = val;
  b->expr = copyOf(e, cloneLin);
  b->sense = (char) sense;
}

// cone and SOS builders share their variable array
template <class B> static jlong builderVar(jlong h, jint i)
{
  B* b = use<B>(h);
  return inRange(*b, i, b->vars->items.size()) ? H(b->vars->items[i]) : 0;
}

static shared_ptr<VarArray> varsCopy(jlong h, size_t len)
{
  auto c = std::make_shared<VarArray>();
  if (h)
  {
    auto& items = R<VarArray>(h)->items;
    c->items.assign(items.begin(), items.begin() + std::min(len, items.size()));
  }
  return c;
}

// GetType, GetSize, GetVar and GetVars of builder N over variables (ConeBuilder, SosBuilder)
#define VARS_BUILDER(N) \
  jint JNI(I##N##_1GetType)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return use<N>(h)->type; \
  } \
  jint JNI(I##N##_1GetSize)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return (jint) use<N>(h)->vars->items.size(); \
  } \
  jlong JNI(I##N##_1GetVar)(JNIEnv*, jclass, jlong h, jobject, jint i) \
  { \
    return builderVar<N>(h, i); \
  } \
  jlong JNI(I##N##_1GetVars)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    return H(use<N>(h)->vars); \
  }

VARS_BUILDER(ConeBuilder)
VARS_BUILDER(SosBuilder)

void JNI(IConeBuilder_1Set)(JNIEnv*, jclass, jlong h, jobject, jlong vars, jobject, jint type)
{
  ConeBuilder* b = use<ConeBuilder>(h);
  b->vars = varsCopy(vars, SIZE_MAX);
  b->type = type;
}

jdouble JNI(ISosBuilder_1GetWeight)(JNIEnv*, jclass, jlong h, jobject, jint i)
{
  SosBuilder* b = use<SosBuilder>(h);
  return inRange(*b, i, b->weights.size()) ? b->weights[i] : 0;
}

void JNI(ISosBuilder_1GetWeights)(JNIEnv*, jclass, jlong h, jobject, jlong out)
{
  SosBuilder* b = use<SosBuilder>(h);
  if (out) std::copy(b->weights.begin(), b->weights.end(), (double*) out);
}

void JNI(ISosBuilder_1Set)(JNIEnv*, jclass, jlong h, jobject, jlong vars, jobject, jlong w,
  jint len)
{
  SosBuilder* b = use<SosBuilder>(h);
  b->vars = varsCopy(vars, len > 0 ? (size_t) len : 0);
  size_t n = b->vars->items.size();
  b->weights.assign(n, 0.0);
  if (w) std::copy((double*) w, (double*) w + n, b->weights.begin());
}
